/*
 * Fills the view fields of a TicketOrderAdapter.ItemViewHolder from its row layout and later
 * clears them. bind hands the work to an InnerUnbinder, whose constructor looks up each view id
 * under the source through the Finder, casts it to the stated class and stores it in the matching
 * target field. unbind sets those same fields back to null. The unbinder keeps the target only
 * until unbind runs, so each bind allows one unbind.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.support.v7.widget.AppCompatButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.view.CountDownView;

public class TicketOrderAdapter$ItemViewHolder$$ViewBinder<T extends TicketOrderAdapter.ItemViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
      return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound target so unbind can reach its fields; a null target marks the bindings as
     * already cleared.
     */
    protected static class InnerUnbinder<T extends TicketOrderAdapter.ItemViewHolder> implements Unbinder {
      protected T target;

      protected InnerUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another class, and
        // the quoted field name is the description ButterKnife puts in that error, so every id
        // here must exist in the row layout with a compatible type.
        target.tvBusType = finder.findRequiredViewAsType(source, R.id.tv_bus_type, "field 'tvBusType'", TextView.class);
        target.tvBusDate = finder.findRequiredViewAsType(source, R.id.tv_bus_date, "field 'tvBusDate'", TextView.class);
        target.tvBusTime = finder.findRequiredViewAsType(source, R.id.tv_bus_time, "field 'tvBusTime'", TextView.class);
        target.tvBusNo = finder.findRequiredViewAsType(source, R.id.tv_bus_no, "field 'tvBusNo'", TextView.class);
        target.tvStartCity = finder.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
        target.tvStartAddr = finder.findRequiredViewAsType(source, R.id.tv_start_addr, "field 'tvStartAddr'", TextView.class);
        target.tvArrivalCity = finder.findRequiredViewAsType(source, R.id.tv_arrival_city, "field 'tvArrivalCity'", TextView.class);
        target.tvArrivalAddr = finder.findRequiredViewAsType(source, R.id.tv_arrival_addr, "field 'tvArrivalAddr'", TextView.class);
        target.tvPayType = finder.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        target.tvOrderNoVl = finder.findRequiredViewAsType(source, R.id.tv_order_no_vl, "field 'tvOrderNoVl'", TextView.class);
        target.tvTicStatus = finder.findRequiredViewAsType(source, R.id.tv_ticket_status, "field 'tvTicStatus'", TextView.class);
        target.llRemainTime = finder.findRequiredViewAsType(source, R.id.ll_remain_time, "field 'llRemainTime'", LinearLayout.class);
        // This id must resolve to a CountDownView, the type on which bindItemViewHolder later
        // calls setLeftTime and start.
        target.tvRemainPayTime = finder.findRequiredViewAsType(source, R.id.tv_remain_pay_time, "field 'tvRemainPayTime'", CountDownView.class);
        target.tvOrderDesc = finder.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tvOrderDesc'", TextView.class);
        target.tvCreateOrderTime = finder.findRequiredViewAsType(source, R.id.tv_create_order_time, "field 'tvCreateOrderTime'", TextView.class);
        target.tvDeleteOrder = finder.findRequiredViewAsType(source, R.id.tv_delete_order, "field 'tvDeleteOrder'", TextView.class);
        target.tvGoCar = finder.findRequiredViewAsType(source, R.id.tv_go_car, "field 'tvGoCar'", TextView.class);
        target.tvOrderDetail = finder.findRequiredViewAsType(source, R.id.tv_order_detail, "field 'tvOrderDetail'", TextView.class);
        target.btnNowPay = finder.findRequiredViewAsType(source, R.id.btn_now_pay, "field 'btnNowPay'", AppCompatButton.class);
        target.tvCancelTime = finder.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
      }

      @Override
      public void unbind() {
        T target = this.target;
        // A second unbind throws rather than doing nothing, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBusType = null;
        target.tvBusDate = null;
        target.tvBusTime = null;
        target.tvBusNo = null;
        target.tvStartCity = null;
        target.tvStartAddr = null;
        target.tvArrivalCity = null;
        target.tvArrivalAddr = null;
        target.tvPayType = null;
        target.tvOrderNoVl = null;
        target.tvTicStatus = null;
        target.llRemainTime = null;
        target.tvRemainPayTime = null;
        target.tvOrderDesc = null;
        target.tvCreateOrderTime = null;
        target.tvDeleteOrder = null;
        target.tvGoCar = null;
        target.tvOrderDetail = null;
        target.btnNowPay = null;
        target.tvCancelTime = null;

        // Dropping the reference releases the unbinder's hold on the holder and makes any later
        // unbind fail the check above.
        this.target = null;
      }
    }
}
