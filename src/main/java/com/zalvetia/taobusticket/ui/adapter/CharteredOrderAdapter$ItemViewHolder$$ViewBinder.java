/*
 * Connects each view field of a chartered-order list row holder to its view in the inflated row,
 * and releases them again. bind returns an unbinder whose constructor does all the lookups at once
 * by resource id. Its unbind sets the same fields back to null and clears its own holder
 * reference. Each lookup passes a field description string, which the lookup uses in its error
 * message when the view is missing.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.support.v7.widget.AppCompatButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.view.CountDownView;

/**
 * Generic over the holder type, so any subclass of ItemViewHolder can use this same binding.
 */
public class CharteredOrderAdapter$ItemViewHolder$$ViewBinder<T extends CharteredOrderAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ItemViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ItemViewHolderUnbinder<T extends CharteredOrderAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    /**
     * Every lookup runs here. findRequiredView and findRequiredViewAsType throw for a missing id
     * rather than return null, so once the constructor returns, all 27 holder fields are set.
     */
    protected ItemViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvBusType = finder.findRequiredViewAsType(source, R.id.tv_bus_type, "field 'tvBusType'", TextView.class);
      target.tvBusMode = finder.findRequiredViewAsType(source, R.id.tv_bus_mode, "field 'tvBusMode'", TextView.class);
      target.tvTicketStatus = finder.findRequiredViewAsType(source, R.id.tv_ticket_status, "field 'tvTicketStatus'", TextView.class);
      // The separator line is fetched without a type check, because the holder declares it as a
      // plain View. The gray line below is handled the same way.
      target.ivSeparateLine = finder.findRequiredView(source, R.id.iv_separate_line, "field 'ivSeparateLine'");
      target.tvStartCity = finder.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
      target.tvBusMil = finder.findRequiredViewAsType(source, R.id.tv_bus_mil, "field 'tvBusMil'", TextView.class);
      target.tvArrivalCity = finder.findRequiredViewAsType(source, R.id.tv_arrival_city, "field 'tvArrivalCity'", TextView.class);
      target.llRoundTrip = finder.findRequiredViewAsType(source, R.id.ll_round_trip, "field 'llRoundTrip'", LinearLayout.class);
      target.ivRoundLine = finder.findRequiredViewAsType(source, R.id.iv_round_line, "field 'ivRoundLine'", ImageView.class);
      target.tvStartAddr = finder.findRequiredViewAsType(source, R.id.tv_start_addr, "field 'tvStartAddr'", TextView.class);
      target.tvArrivalAddr = finder.findRequiredViewAsType(source, R.id.tv_arrival_addr, "field 'tvArrivalAddr'", TextView.class);
      target.llAddress = finder.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
      target.contentLayout = finder.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
      // The remaining-pay-time view is the project's own CountDownView class, checked by type like
      // the framework widgets.
      target.tvRemainPayTime = finder.findRequiredViewAsType(source, R.id.tv_remain_pay_time, "field 'tvRemainPayTime'", CountDownView.class);
      target.itemTime = finder.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
      target.llRemainTime = finder.findRequiredViewAsType(source, R.id.ll_remain_time, "field 'llRemainTime'", LinearLayout.class);
      target.tvOrderDesc = finder.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tvOrderDesc'", TextView.class);
      target.tvOrderStartTime = finder.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tvOrderStartTime'", TextView.class);
      target.tvOrderRebackTime = finder.findRequiredViewAsType(source, R.id.tv_order_reback_time, "field 'tvOrderRebackTime'", TextView.class);
      target.rlOrderDate = finder.findRequiredViewAsType(source, R.id.rl_order_date, "field 'rlOrderDate'", RelativeLayout.class);
      target.grayLine = finder.findRequiredView(source, R.id.gray_line, "field 'grayLine'");
      target.tvPayType = finder.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
      target.tvOrderTotalAmount = finder.findRequiredViewAsType(source, R.id.tv_order_total_amount, "field 'tvOrderTotalAmount'", TextView.class);
      // Typed as AppCompatButton to match the holder field; the lookup fails if the layout uses
      // another view class under this id.
      target.btnNowPay = finder.findRequiredViewAsType(source, R.id.btn_now_pay, "field 'btnNowPay'", AppCompatButton.class);
      target.tvDeleteOrder = finder.findRequiredViewAsType(source, R.id.tv_delete_order, "field 'tvDeleteOrder'", TextView.class);
      target.tvCancelTime = finder.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
      target.rlPayStatus = finder.findRequiredViewAsType(source, R.id.rl_pay_status, "field 'rlPayStatus'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run; repeating it throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvBusType = null;
      target.tvBusMode = null;
      target.tvTicketStatus = null;
      target.ivSeparateLine = null;
      target.tvStartCity = null;
      target.tvBusMil = null;
      target.tvArrivalCity = null;
      target.llRoundTrip = null;
      target.ivRoundLine = null;
      target.tvStartAddr = null;
      target.tvArrivalAddr = null;
      target.llAddress = null;
      target.contentLayout = null;
      target.tvRemainPayTime = null;
      target.itemTime = null;
      target.llRemainTime = null;
      target.tvOrderDesc = null;
      target.tvOrderStartTime = null;
      target.tvOrderRebackTime = null;
      target.rlOrderDate = null;
      target.grayLine = null;
      target.tvPayType = null;
      target.tvOrderTotalAmount = null;
      target.btnNowPay = null;
      target.tvDeleteOrder = null;
      target.tvCancelTime = null;
      target.rlPayStatus = null;

      // Clearing the reference last is what makes any later unbind call fail the check above.
      this.target = null;
    }
  }
}
