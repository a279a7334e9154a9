/*
 * Connects CouponsDeductionActivity's three annotated view fields to the views in its layout, and
 * clears them again later. bind builds a CouponsUnbinder whose constructor does every lookup at
 * once. The caller keeps that object so unbind can null the same fields.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;

public class CouponsDeductionActivity$$ViewBinder<T extends CouponsDeductionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new CouponsUnbinder<>(target, finder, source);
  }

  protected static class CouponsUnbinder<T extends CouponsDeductionActivity> implements Unbinder {
    protected T target;

    protected CouponsUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and typed. The id must exist under source, and the view must be of
      // the given class. The quoted field name only labels a failure.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.coupon_recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
      target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
      target.mLlCouponList = finder.findRequiredViewAsType(source, R.id.ll_coupon_list, "field 'mLlCouponList'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // unbind drops target at its end, so a second call finds null here and throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.mSwipeLayout = null;
      target.mLlCouponList = null;

      this.target = null;
    }
  }
}
