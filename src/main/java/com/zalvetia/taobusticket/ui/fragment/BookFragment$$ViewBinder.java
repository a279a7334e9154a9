/*
 * Binds BookFragment's tab strip and pager fields to views in a layout, and clears them again.
 * bind returns an unbinder whose constructor looks up each view by id in the source and casts it
 * to the field's type. unbind sets both fields to null and then drops its own target reference, so
 * calling unbind a second time throws instead of clearing twice.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class BookFragment$$ViewBinder<T extends com.zalvetia.taobusticket.ui.fragment.BookFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new com.zalvetia.taobusticket.ui.fragment.BookFragment$$ViewBinder.BookFragmentUnbinder<>(target, finder, source);
  }

  protected static class BookFragmentUnbinder<T extends com.zalvetia.taobusticket.ui.fragment.BookFragment> implements Unbinder {
    protected T target;

    protected BookFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name is passed so that a missing or mistyped view is reported by the
      // field it was meant for.
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTabLayout = null;
      target.mViewPager = null;

      this.target = null;
    }
  }
}
