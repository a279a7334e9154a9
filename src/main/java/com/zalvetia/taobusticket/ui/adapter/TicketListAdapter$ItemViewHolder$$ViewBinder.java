/*
 * Binds the views of one ticket-list row to the fields of its holder and later releases them. A
 * Finder looks up each child of the row view by its layout id and casts it to the declared type.
 * The Unbinder returned by bind keeps the holder until unbind nulls every field it set.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.support.v7.widget.AppCompatButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class TicketListAdapter$ItemViewHolder$$ViewBinder<T extends TicketListAdapter.ItemViewHolder> implements ViewBinder<T> {
  /**
   * Does all view lookups at once through the new Binder's constructor and returns that Binder so
   * the caller can release the references later.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binder<>(target, finder, source);
  }

  protected static class Binder<T extends TicketListAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails at once if its id is missing from the row layout or has another view type.
     * The quoted field name becomes part of that error message.
     */
    protected Binder(T target, Finder finder, Object source) {
      this.target = target;

      // Ids and field types must match the annotations on ItemViewHolder, because the holder's
      // fields are filled only here.
      target.tvBusType = finder.findRequiredViewAsType(source, R.id.tv_bus_type, "field 'tvBusType'", TextView.class);
      target.tvBusDate = finder.findRequiredViewAsType(source, R.id.tv_bus_date, "field 'tvBusDate'", TextView.class);
      target.tvBusTime = finder.findRequiredViewAsType(source, R.id.tv_bus_time, "field 'tvBusTime'", TextView.class);
      target.tvBusNo = finder.findRequiredViewAsType(source, R.id.tv_bus_no, "field 'tvBusNo'", TextView.class);
      target.tvStartCity = finder.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
      target.tvStartAddr = finder.findRequiredViewAsType(source, R.id.tv_start_addr, "field 'tvStartAddr'", TextView.class);
      target.tvArrivalCity = finder.findRequiredViewAsType(source, R.id.tv_arrival_city, "field 'tvArrivalCity'", TextView.class);
      target.tvArrivalAddr = finder.findRequiredViewAsType(source, R.id.tv_arrival_addr, "field 'tvArrivalAddr'", TextView.class);
      target.llOnStopAddress = finder.findRequiredViewAsType(source, R.id.ll_on_stop_address, "field 'llOnStopAddress'", LinearLayout.class);
      target.tvOnStopAddress = finder.findRequiredViewAsType(source, R.id.tv_on_stop_address, "field 'tvOnStopAddress'", TextView.class);
      target.rlBusNo = finder.findRequiredViewAsType(source, R.id.rl_bus_no, "field 'rlBusNo'", RelativeLayout.class);
      target.tvGuideTel = finder.findRequiredViewAsType(source, R.id.tv_guide_tel, "field 'tvGuideTel'", TextView.class);
      target.rlGuideTel = finder.findRequiredViewAsType(source, R.id.rl_guide_tel, "field 'rlGuideTel'", RelativeLayout.class);
      target.tvPayType = finder.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
      target.tvPayPrice = finder.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
      target.tvPayStatus = finder.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
      target.btnCheckTicket = finder.findRequiredViewAsType(source, R.id.btn_check_ticket, "field 'btnCheckTicket'", AppCompatButton.class);
      target.btnTakeBus = finder.findRequiredViewAsType(source, R.id.btn_take_bus, "field 'btnTakeBus'", AppCompatButton.class);
      target.btnChooseSeatOnline = finder.findRequiredViewAsType(source, R.id.btn_choose_seat_online, "field 'btnChooseSeatOnline'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
      // A local copy is taken so the null check and the clearing below work on the same reference.
      T target = this.target;
      // unbind may run only once, since the last step nulls target and a second call ends here
      // with an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears each field set in the constructor so the holder no longer holds the row's views.
      target.tvBusType = null;
      target.tvBusDate = null;
      target.tvBusTime = null;
      target.tvBusNo = null;
      target.tvStartCity = null;
      target.tvStartAddr = null;
      target.tvArrivalCity = null;
      target.tvArrivalAddr = null;
      target.llOnStopAddress = null;
      target.tvOnStopAddress = null;
      target.rlBusNo = null;
      target.tvGuideTel = null;
      target.rlGuideTel = null;
      target.tvPayType = null;
      target.tvPayPrice = null;
      target.tvPayStatus = null;
      target.btnCheckTicket = null;
      target.btnTakeBus = null;
      target.btnChooseSeatOnline = null;

      this.target = null;
    }
  }
}
