/*
 * Connects a SelectedSeatAdapter.ItemViewHolder to its name label and cancel icon: bind returns a
 * binding that finds both views by id in the source and assigns them to the holder, and unbind
 * clears them again. The binding's target field doubles as its "still bound" flag, so a binding
 * can be unbound only once.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class SelectedSeatAdapter$ItemViewHolder$$ViewBinder<T extends SelectedSeatAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new SelectedSeatViewBinding<>(target, finder, source);
  }

  protected static class SelectedSeatViewBinding<T extends SelectedSeatAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    protected SelectedSeatViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.tvItemName = finder.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
      target.ivCancelSeat = finder.findRequiredViewAsType(source, R.id.iv_cancel_seat, "field 'ivCancelSeat'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and fails here rather than passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvItemName = null;
      target.ivCancelSeat = null;

      this.target = null;
    }
  }
}
