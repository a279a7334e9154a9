/*
 * Binds the segment control, toolbar and view pager of AllOrderActivity into its fields by id,
 * failing at bind time if any of them is absent from the layout. There are no click handlers, so
 * unbind only nulls the three fields and the target, and it throws if called a second time.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.view.NoScrollViewPager;
import com.zalvetia.taobusticket.view.SegmentControlView;

public class AllOrderActivity$$ViewBinder<T extends com.zalvetia.taobusticket.ui.activity.AllOrderActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AllOrderActivity$$ViewBinder.OrderViewBinding<>(target, finder, source);
  }

  protected static class OrderViewBinding<T extends com.zalvetia.taobusticket.ui.activity.AllOrderActivity> implements Unbinder {
    protected T target;

    protected OrderViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup also casts to the declared class, so a view of a different class fails here
      // rather than at first use.
      target.mScvOrderType = finder.findRequiredViewAsType(source, R.id.scv_order_type, "field 'mScvOrderType'", SegmentControlView.class);
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mScvOrderType = null;
      target.mToolbar = null;
      target.mViewpager = null;

      this.target = null;
    }
  }
}
