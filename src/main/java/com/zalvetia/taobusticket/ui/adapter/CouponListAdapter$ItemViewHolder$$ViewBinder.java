/*
 * Fills and clears the seven views of a coupon card holder: one layout and six text views. bind
 * passes the holder to an unbinder whose constructor looks up each view by id in the source and
 * assigns it to the holder. unbind nulls all seven fields and then the stored holder.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class CouponListAdapter$ItemViewHolder$$ViewBinder<T extends CouponListAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CouponListItemUnbinder<>(target, finder, source);
  }

  protected static class CouponListItemUnbinder<T extends CouponListAdapter.ItemViewHolder> implements Unbinder {
    protected T holder;

    protected CouponListItemUnbinder(T holder, Finder finder, Object source) {
      this.holder = holder;

      // Each lookup throws, naming the quoted field, when the id is missing from the card layout
      // or the view has a different type.
      holder.rlCoupon = finder.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
      holder.tvCoupon = finder.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
      holder.tvCouponDesc = finder.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tvCouponDesc'", TextView.class);
      holder.tvCouponName = finder.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
      holder.tvCouponPrice = finder.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
      holder.tvCouponDescribe = finder.findRequiredViewAsType(source, R.id.tv_coupon_describe, "field 'tvCouponDescribe'", TextView.class);
      holder.tvCouponUseDate = finder.findRequiredViewAsType(source, R.id.tv_coupon_use_date, "field 'tvCouponUseDate'", TextView.class);
    }

    @Override
    public void unbind() {
      T holder = this.holder;
      // A second unbind throws, because the first one cleared the holder reference.
      if (holder == null) throw new IllegalStateException("Bindings already cleared.");

      holder.rlCoupon = null;
      holder.tvCoupon = null;
      holder.tvCouponDesc = null;
      holder.tvCouponName = null;
      holder.tvCouponPrice = null;
      holder.tvCouponDescribe = null;
      holder.tvCouponUseDate = null;

      // The holder is dropped last, only after all its fields are cleared.
      this.holder = null;
    }
  }
}
