/*
 * Binds a history-line holder to its start and arrival text views by resource id and releases them
 * later. The Unbinder built by bind looks both views up with findRequiredViewAsType, which fails
 * on a missing or wrongly typed view. unbind sets them to null and drops the holder.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class HistoryLineAdapter$ItemViewHolder$$ViewBinder<T extends HistoryLineAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ItemViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ItemViewHolderUnbinder<T extends HistoryLineAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    protected ItemViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvStartCity = finder.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
      target.tvArrivalCity = finder.findRequiredViewAsType(source, R.id.tv_arrival_city, "field 'tvArrivalCity'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A cleared target shows that unbind has already run, so repeat calls throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvStartCity = null;
      target.tvArrivalCity = null;

      this.target = null;
    }
  }
}
