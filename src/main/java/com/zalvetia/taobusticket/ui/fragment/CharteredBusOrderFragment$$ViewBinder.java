/*
 * Finds the order screen's tab strip and view pager in the source and assigns them to the
 * fragment, then clears both fields on unbind; a second unbind throws because the target is
 * already null.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

/** Generated class from Butter Knife. Do not modify! */
public class CharteredBusOrderFragment$$ViewBinder<T extends CharteredBusOrderFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new OrderFragmentUnbinder<>(target, finder, source);
  }

  protected static class OrderFragmentUnbinder<T extends CharteredBusOrderFragment> implements Unbinder {
    protected T target;

    protected OrderFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both views are required, so a missing id or wrong type fails during binding rather than
      // later in the fragment.
      target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
      target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tabs = null;
      target.viewpager = null;

      this.target = null;
    }
  }
}
