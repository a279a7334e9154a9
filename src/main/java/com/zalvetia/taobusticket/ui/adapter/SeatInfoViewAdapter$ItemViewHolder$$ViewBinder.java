/*
 * Finds the seat image view of a seat cell by resource id, stores it in the holder and clears it
 * again on unbind. The lookup is required, so a missing view or one of another class fails with
 * the quoted field text.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class SeatInfoViewAdapter$ItemViewHolder$$ViewBinder<T extends SeatInfoViewAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SeatInfoViewHolderBinding<>(target, finder, source);
  }

  protected static class SeatInfoViewHolderBinding<T extends SeatInfoViewAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    protected SeatInfoViewHolderBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.mIvSeat = finder.findRequiredViewAsType(source, R.id.iv_seat, "field 'mIvSeat'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIvSeat = null;

      // Clearing the reference makes a second unbind throw.
      this.target = null;
    }
  }
}
