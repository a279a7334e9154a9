/*
 * Connects the activity's view fields and two click handlers to views looked up by ID, and later
 * detaches them. bind creates a BindingHolder, whose constructor finds each required view through
 * the Finder, casts it to the field's type and stores it on the target. The agreement text view
 * and the pay button also get debounced click listeners that call back into the target. The holder
 * keeps the target and those two clickable views so that unbind can null every field, remove both
 * listeners and mark itself cleared. bind must run before any bound field is read, and unbind may
 * run only once.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.view.WrapHeightListView;

public class CharteredBusOrderDetailActivity$$ViewBinder<T extends CharteredBusOrderDetailActivity> implements ViewBinder<T> {
  /**
   * Returns the holder as the Unbinder, so the caller can undo the bindings. source is the object
   * the Finder searches for views.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new CharteredBusOrderDetailActivity$$ViewBinder.BindingHolder<>(target, finder, source);
  }

  /**
   * Holds the state of one binding. The target and the two listener-carrying views are kept so
   * that unbind can reverse exactly what the constructor set up.
   */
  protected static class BindingHolder<T extends CharteredBusOrderDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind. unbind then reads a null target as "already cleared".
     */
    protected T target;

    /**
     * Kept only so unbind can detach the click listener that the constructor put on the agreement
     * view.
     */
    private View argeeDealView;

    /**
     * Kept only so unbind can detach the click listener that the constructor put on the pay
     * button.
     */
    private View payButtonView;

    protected BindingHolder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws when the ID is missing from the source or the view has
      // another type. The quoted description names the field in that error. The layout must
      // therefore contain every ID bound below.
      target.tvTipsContent = finder.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'tvTipsContent'", TextView.class);
      target.contentLayout = finder.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
      target.llRoundTrip = finder.findRequiredViewAsType(source, R.id.ll_round_trip, "field 'llRoundTrip'", LinearLayout.class);
      target.tvStartCity = finder.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
      target.tvArrivalCity = finder.findRequiredViewAsType(source, R.id.tv_arrival_city, "field 'tvArrivalCity'", TextView.class);
      target.ivRoundLine = finder.findRequiredViewAsType(source, R.id.iv_round_line, "field 'ivRoundLine'", ImageView.class);
      target.llAddress = finder.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
      target.tvStartAddr = finder.findRequiredViewAsType(source, R.id.tv_start_addr, "field 'tvStartAddr'", TextView.class);
      target.tvArrivalAddr = finder.findRequiredViewAsType(source, R.id.tv_arrival_addr, "field 'tvArrivalAddr'", TextView.class);
      target.tvOrderStartTime = finder.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tvOrderStartTime'", TextView.class);
      target.tvOrderStartArrivalTime = finder.findRequiredViewAsType(source, R.id.tv_order_start_arrival_time, "field 'tvOrderStartArrivalTime'", TextView.class);
      target.rlyRebackTime = finder.findRequiredViewAsType(source, R.id.rly_reback__time, "field 'rlyRebackTime'", RelativeLayout.class);
      target.tvOrderRebackTime = finder.findRequiredViewAsType(source, R.id.tv_order_reback_time, "field 'tvOrderRebackTime'", TextView.class);
      target.rlyRebackArrivalTime = finder.findRequiredViewAsType(source, R.id.rly_reback_arrival_time, "field 'rlyRebackArrivalTime'", RelativeLayout.class);
      target.tvOrderRebackArrivalTime = finder.findRequiredViewAsType(source, R.id.tv_order_reback_arrival_time, "field 'tvOrderRebackArrivalTime'", TextView.class);
      target.llyDriverInfo = finder.findRequiredViewAsType(source, R.id.lly_driver_info, "field 'llyDriverInfo'", LinearLayout.class);
      target.tvLinkman = finder.findRequiredViewAsType(source, R.id.tv_linkman, "field 'tvLinkman'", TextView.class);
      target.tvContactPhone = finder.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
      // A view that needs both a field and a click handler is found as a plain View first. The
      // same instance can then be cast for the field and also receive the listener. Its
      // description names both the field and the method.
      view = finder.findRequiredView(source, R.id.tv_argee_deal, "field 'tvArgeeDeal' and method 'onTvArgeeDealClick'");
      target.tvArgeeDeal = finder.castView(view, R.id.tv_argee_deal, "field 'tvArgeeDeal'");
      argeeDealView = view;
      // The debouncing listener ignores further clicks until its reset has been posted, so a quick
      // double tap opens the agreement page only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // target is the final constructor parameter captured here. The click therefore always
          // reaches the activity that was bound.
          target.onTvArgeeDealClick();
        }
      });
      target.llyBookingInfo = finder.findRequiredViewAsType(source, R.id.lly_booking_info, "field 'llyBookingInfo'", LinearLayout.class);
      target.tvTripDate = finder.findRequiredViewAsType(source, R.id.tv_trip_date, "field 'tvTripDate'", TextView.class);
      target.rlRebackDate = finder.findRequiredViewAsType(source, R.id.rl_reback_date, "field 'rlRebackDate'", RelativeLayout.class);
      target.tvRebackDate = finder.findRequiredViewAsType(source, R.id.tv_reback_date, "field 'tvRebackDate'", TextView.class);
      target.tvChoseCar = finder.findRequiredViewAsType(source, R.id.tv_chose_car, "field 'tvChoseCar'", TextView.class);
      target.tvTakeCarToll = finder.findRequiredViewAsType(source, R.id.tv_take_car_toll, "field 'tvTakeCarToll'", TextView.class);
      target.whlvCarInfo = finder.findRequiredViewAsType(source, R.id.whlv_car_info, "field 'whlvCarInfo'", WrapHeightListView.class);
      target.tvGoStopInfo = finder.findRequiredViewAsType(source, R.id.tv_go_stop_info, "field 'tvGoStopInfo'", TextView.class);
      target.whlvGoStopInfo = finder.findRequiredViewAsType(source, R.id.whlv_go_stop_info, "field 'whlvGoStopInfo'", WrapHeightListView.class);
      target.tvBackStopInfo = finder.findRequiredViewAsType(source, R.id.tv_back_stop_info, "field 'tvBackStopInfo'", TextView.class);
      target.whlvBackStopInfo = finder.findRequiredViewAsType(source, R.id.whlv_back_stop_info, "field 'whlvBackStopInfo'", WrapHeightListView.class);
      target.tvTotalPriceStatus = finder.findRequiredViewAsType(source, R.id.tv_total_price_status, "field 'tvTotalPriceStatus'", TextView.class);
      target.tvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
      target.tvPrePriceStatus = finder.findRequiredViewAsType(source, R.id.tv_pre_price_status, "field 'tvPrePriceStatus'", TextView.class);
      target.tvPrePrice = finder.findRequiredViewAsType(source, R.id.tv_pre_price, "field 'tvPrePrice'", TextView.class);
      target.tvGoPriceStatus = finder.findRequiredViewAsType(source, R.id.tv_go_price_status, "field 'tvGoPriceStatus'", TextView.class);
      target.tvGoPrice = finder.findRequiredViewAsType(source, R.id.tv_go_price, "field 'tvGoPrice'", TextView.class);
      target.rlyBackPrice = finder.findRequiredViewAsType(source, R.id.rly_back_price, "field 'rlyBackPrice'", RelativeLayout.class);
      target.tvBackPriceStatus = finder.findRequiredViewAsType(source, R.id.tv_back_price_status, "field 'tvBackPriceStatus'", TextView.class);
      target.tvBackPrice = finder.findRequiredViewAsType(source, R.id.tv_back_price, "field 'tvBackPrice'", TextView.class);
      target.rlyRoadPrice = finder.findRequiredViewAsType(source, R.id.rly_road_price, "field 'rlyRoadPrice'", RelativeLayout.class);
      target.tvRoadPriceStatus = finder.findRequiredViewAsType(source, R.id.tv_road_price_status, "field 'tvRoadPriceStatus'", TextView.class);
      target.tvRoadPrice = finder.findRequiredViewAsType(source, R.id.tv_road_price, "field 'tvRoadPrice'", TextView.class);
      // The pay button is bound the same way as the agreement view. Debouncing here keeps a double
      // tap from opening two payment-channel dialogs.
      view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onBtnPayClick'");
      target.btn_pay = finder.castView(view, R.id.btn_pay, "field 'btn_pay'");
      payButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBtnPayClick();
        }
      });
      // Binding order does not matter. Every lookup is independent and only writes its own field.
      target.rlyGoPrice = finder.findRequiredViewAsType(source, R.id.rly_go_price, "field 'rlyGoPrice'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call fails fast here, before it could touch views that were already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every bound field releases the target's references to the views once the binding
      // is cleared.
      target.tvTipsContent = null;
      target.contentLayout = null;
      target.llRoundTrip = null;
      target.tvStartCity = null;
      target.tvArrivalCity = null;
      target.ivRoundLine = null;
      target.llAddress = null;
      target.tvStartAddr = null;
      target.tvArrivalAddr = null;
      target.tvOrderStartTime = null;
      target.tvOrderStartArrivalTime = null;
      target.rlyRebackTime = null;
      target.tvOrderRebackTime = null;
      target.rlyRebackArrivalTime = null;
      target.tvOrderRebackArrivalTime = null;
      target.llyDriverInfo = null;
      target.tvLinkman = null;
      target.tvContactPhone = null;
      target.tvArgeeDeal = null;
      target.llyBookingInfo = null;
      target.tvTripDate = null;
      target.rlRebackDate = null;
      target.tvRebackDate = null;
      target.tvChoseCar = null;
      target.tvTakeCarToll = null;
      target.whlvCarInfo = null;
      target.tvGoStopInfo = null;
      target.whlvGoStopInfo = null;
      target.tvBackStopInfo = null;
      target.whlvBackStopInfo = null;
      target.tvTotalPriceStatus = null;
      target.tvTotalPrice = null;
      target.tvPrePriceStatus = null;
      target.tvPrePrice = null;
      target.tvGoPriceStatus = null;
      target.tvGoPrice = null;
      target.rlyBackPrice = null;
      target.tvBackPriceStatus = null;
      target.tvBackPrice = null;
      target.rlyRoadPrice = null;
      target.tvRoadPriceStatus = null;
      target.tvRoadPrice = null;
      target.btn_pay = null;
      target.rlyGoPrice = null;

      // The listeners capture target. Removing them stops a late click from calling into the
      // unbound activity, and dropping the view references lets those views be released.
      argeeDealView.setOnClickListener(null);
      argeeDealView = null;
      payButtonView.setOnClickListener(null);
      payButtonView = null;

      // Marks the holder as cleared, so any further unbind call hits the check above.
      this.target = null;
    }
  }
}
