/*
 * Binds the two text views of a ticket-check passenger row holder by resource id when bind is
 * called, and clears them again in unbind.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class CheckTicketPassengerAdapter$ViewHolder$$ViewBinder<T extends CheckTicketPassengerAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new PassengerViewHolderUnbinder<>(target, finder, source);
  }

  protected static class PassengerViewHolderUnbinder<T extends CheckTicketPassengerAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Both lookups throw for a missing id, so once this constructor returns, both fields are set.
     */
    protected PassengerViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvInfo = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
      target.tvSt = finder.findRequiredViewAsType(source, R.id.tv_st, "field 'tvSt'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind clears the holder reference at its end, so a second call reaches this check and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvInfo = null;
      target.tvSt = null;

      this.target = null;
    }
  }
}
