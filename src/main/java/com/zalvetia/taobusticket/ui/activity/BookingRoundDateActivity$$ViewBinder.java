/*
 * Binds BookingRoundDateActivity's expandableList field to the layout view with id expandableList,
 * and clears it again. bind hands the work to a ViewUnbinder, which looks the view up in its
 * constructor. unbind nulls the field and the stored target, so calling unbind a second time
 * throws IllegalStateException.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class BookingRoundDateActivity$$ViewBinder<T extends BookingRoundDateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends BookingRoundDateActivity> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The lookup is required, and the string names the field in the failure message.
      target.expandableList = finder.findRequiredViewAsType(source, R.id.expandableList, "field 'expandableList'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.expandableList = null;

      this.target = null;
    }
  }
}
