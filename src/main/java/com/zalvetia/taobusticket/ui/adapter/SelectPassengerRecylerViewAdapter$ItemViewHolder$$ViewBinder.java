/*
 * Finds the five views of a selected-passenger row by resource id, stores them in the holder's
 * fields and clears them on unbind. The binding object's constructor does every lookup. Each
 * lookup is required, so a missing view or one of the wrong class fails, naming the quoted field.
 * unbind nulls each field and the kept holder, so calling it twice throws IllegalStateException.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class SelectPassengerRecylerViewAdapter$ItemViewHolder$$ViewBinder<T extends SelectPassengerRecylerViewAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SelectPassengerViewHolderBinding<>(target, finder, source);
  }

  protected static class SelectPassengerViewHolderBinding<T extends SelectPassengerRecylerViewAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    protected SelectPassengerViewHolderBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.mTvPassengerName = finder.findRequiredViewAsType(source, R.id.tv_passenger_name, "field 'mTvPassengerName'", TextView.class);
      target.mTvIdentityCard = finder.findRequiredViewAsType(source, R.id.tv_identity_card, "field 'mTvIdentityCard'", TextView.class);
      // Unlike the passenger list row, the delete control here is looked up as an ImageView.
      target.mIvDelPassenger = finder.findRequiredViewAsType(source, R.id.iv_del_passenger, "field 'mIvDelPassenger'", ImageView.class);
      target.mTvTicType = finder.findRequiredViewAsType(source, R.id.tv_tic_type, "field 'mTvTicType'", TextView.class);
      target.mTvTicketPrice = finder.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'mTvTicketPrice'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvPassengerName = null;
      target.mTvIdentityCard = null;
      target.mIvDelPassenger = null;
      target.mTvTicType = null;
      target.mTvTicketPrice = null;

      this.target = null;
    }
  }
}
