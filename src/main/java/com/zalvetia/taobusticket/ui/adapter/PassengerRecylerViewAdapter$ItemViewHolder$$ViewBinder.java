/*
 * Looks up the seven views of a passenger row by resource id and stores them in the matching
 * fields of the holder, then clears those fields again on unbind. bind only creates a binding
 * object that keeps the holder. The lookups happen in that object's constructor. unbind nulls
 * every field and the kept reference, so a second unbind throws IllegalStateException.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class PassengerRecylerViewAdapter$ItemViewHolder$$ViewBinder<T extends PassengerRecylerViewAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new PassengerViewHolderBinding<>(target, finder, source);
  }

  protected static class PassengerViewHolderBinding<T extends PassengerRecylerViewAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    protected PassengerViewHolderBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if the view is absent or not of the given class, the lookup fails
      // and the quoted field text names the field in the message.
      target.mCkbPassenger = finder.findRequiredViewAsType(source, R.id.ckb_passenger, "field 'mCkbPassenger'", CheckBox.class);
      target.mCkbDefault = finder.findRequiredViewAsType(source, R.id.ckb_default_passenger, "field 'mCkbDefault'", CheckBox.class);
      target.mTvPassengerName = finder.findRequiredViewAsType(source, R.id.tv_passenger_name, "field 'mTvPassengerName'", TextView.class);
      target.mTvIdentityCard = finder.findRequiredViewAsType(source, R.id.tv_identity_card, "field 'mTvIdentityCard'", TextView.class);
      target.mIvModifyPassenger = finder.findRequiredViewAsType(source, R.id.tv_modify_passenger, "field 'mIvModifyPassenger'", TextView.class);
      target.mIvDelPassenger = finder.findRequiredViewAsType(source, R.id.tv_del_passenger, "field 'mIvDelPassenger'", TextView.class);
      target.mTvTicType = finder.findRequiredViewAsType(source, R.id.tv_tic_type, "field 'mTvTicType'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCkbPassenger = null;
      target.mCkbDefault = null;
      target.mTvPassengerName = null;
      target.mTvIdentityCard = null;
      target.mIvModifyPassenger = null;
      target.mIvDelPassenger = null;
      target.mTvTicType = null;

      // Dropping the holder reference is what makes the guard above reject a repeated unbind.
      this.target = null;
    }
  }
}
