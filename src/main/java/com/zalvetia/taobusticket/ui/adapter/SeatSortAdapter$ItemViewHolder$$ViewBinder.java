/*
 * Finds the number label of a sort cell by resource id, stores it in the holder and clears it on
 * unbind. The lookup is required, so a missing view or one of another class fails with the quoted
 * field text.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class SeatSortAdapter$ItemViewHolder$$ViewBinder<T extends SeatSortAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SeatSortViewHolderBinding<>(target, finder, source);
  }

  protected static class SeatSortViewHolderBinding<T extends SeatSortAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    protected SeatSortViewHolderBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.mTvSortNo = finder.findRequiredViewAsType(source, R.id.tv_sort_no, "field 'mTvSortNo'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvSortNo = null;

      // Clearing the reference makes a second unbind throw.
      this.target = null;
    }
  }
}
