/*
 * Connects RidingFragment's six view fields to views in the inflated layout, and later clears
 * them. bind creates a FragmentUnbinder, whose constructor looks up each view by id through the
 * Finder and writes it into the target's package-visible fields. unbind sets those fields to null
 * and drops the target.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;

public class RidingFragment$$ViewBinder<T extends RidingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends RidingFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The field name is passed as the description, so a missing view or a view of the wrong type
      // fails with a message naming that field.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview_ticket_list, "field 'mRecyclerView'", XRecyclerView.class);
      target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
      target.mEmptySourceLayout = finder.findRequiredViewAsType(source, R.id.ll_empty_source, "field 'mEmptySourceLayout'", LinearLayout.class);
      target.llArea = finder.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
      target.mBtnGoBuy = finder.findRequiredViewAsType(source, R.id.btn_go_buy, "field 'mBtnGoBuy'", AppCompatButton.class);
      target.mLlTrip = finder.findRequiredViewAsType(source, R.id.ll_trip, "field 'mLlTrip'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding works only once: a second call finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.mSwipeLayout = null;
      target.mEmptySourceLayout = null;
      target.llArea = null;
      target.mBtnGoBuy = null;
      target.mLlTrip = null;

      this.target = null;
    }
  }
}
