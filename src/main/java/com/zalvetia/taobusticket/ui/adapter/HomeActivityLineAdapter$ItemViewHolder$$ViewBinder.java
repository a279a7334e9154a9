/*
 * Binds an activity-line holder to its start city, arrival city and price text views by resource
 * id, and releases them later. bind returns an Unbinder whose constructor looks each view up with
 * findRequiredViewAsType, which fails on a missing or wrongly typed view. unbind nulls the three
 * fields and the stored holder, after which another unbind throws IllegalStateException.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class HomeActivityLineAdapter$ItemViewHolder$$ViewBinder<T extends HomeActivityLineAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ActivityItemViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ActivityItemViewHolderUnbinder<T extends HomeActivityLineAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    protected ActivityItemViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvStartCity = finder.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
      target.tvArrivalCity = finder.findRequiredViewAsType(source, R.id.tv_arrival_city, "field 'tvArrivalCity'", TextView.class);
      target.tvLinePrice = finder.findRequiredViewAsType(source, R.id.tv_line_price, "field 'tvLinePrice'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvStartCity = null;
      target.tvArrivalCity = null;
      target.tvLinePrice = null;

      // Clearing the reference is what marks this Unbinder as used.
      this.target = null;
    }
  }
}
