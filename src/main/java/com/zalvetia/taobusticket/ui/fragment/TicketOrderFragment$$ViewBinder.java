/*
 * Binds TicketOrderFragment's tab strip and pager fields to the views with ids tabs and viewpager,
 * and clears them again on unbind. bind returns an unbinder whose constructor does both lookups at
 * once, so binding fails immediately if either view is absent or of another type. The unbinder
 * keeps the fragment until unbind nulls its fields.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class TicketOrderFragment$$ViewBinder<T extends TicketOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new TicketOrderFragmentUnbinder<>(target, finder, source);
  }

  protected static class TicketOrderFragmentUnbinder<T extends TicketOrderFragment> implements Unbinder {
    protected T target;

    protected TicketOrderFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws here, so each binding can be cleared
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTabLayout = null;
      target.mViewPager = null;

      this.target = null;
    }
  }
}
