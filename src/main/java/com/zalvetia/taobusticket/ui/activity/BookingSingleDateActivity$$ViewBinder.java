/*
 * Binds BookingSingleDateActivity's expandableList and mLlContent fields to the views with ids
 * expandableList and ll_content, and clears them again. bind hands the work to a ViewUnbinder,
 * which looks both views up in its constructor. unbind nulls both fields and the stored target, so
 * calling it twice throws IllegalStateException.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class BookingSingleDateActivity$$ViewBinder<T extends BookingSingleDateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends BookingSingleDateActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.expandableList = finder.findRequiredViewAsType(source, R.id.expandableList, "field 'expandableList'", ExpandableListView.class);
      // Both lookups are required, and each string names its field in the failure message.
      target.mLlContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.expandableList = null;
      target.mLlContent = null;

      this.target = null;
    }
  }
}
