/*
 * Binds and releases the eighteen view references an OrderDetailTicketAdapter.ItemViewHolder uses.
 * These are sixteen text views and two buttons. bind returns an unbinder whose constructor looks
 * up each view in the source by id and stores it on the target. unbind sets every one of those
 * fields back to null and then drops the target. The two steps must run in that order, because
 * unbind refuses to run twice.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.support.v7.widget.AppCompatButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class OrderDetailTicketAdapter$ItemViewHolder$$ViewBinder<T extends OrderDetailTicketAdapter.ItemViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new TicketItemViewHolderUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target between binding and unbinding. That lets unbind reach the same holder whose
     * fields it filled.
     */
    protected static class TicketItemViewHolderUnbinder<T extends OrderDetailTicketAdapter.ItemViewHolder>
            implements Unbinder {
        protected T target;

        protected TicketItemViewHolderUnbinder(T target, Finder finder, Object source) {
            // The target is stored before any lookup. If a later lookup throws partway through,
            // the fields set so far stay on the holder.
            this.target = target;
            // Each required lookup fails if its id is absent from the source. The quoted field
            // name identifies the missing view in the resulting error. Every field found here is
            // cleared again in unbind.
            target.tvBusType = finder.findRequiredViewAsType(source, R.id.tv_bus_type, "field 'tvBusType'", TextView.class);
            target.tvBusDate = finder.findRequiredViewAsType(source, R.id.tv_bus_date, "field 'tvBusDate'", TextView.class);
            target.tvBusTime = finder.findRequiredViewAsType(source, R.id.tv_bus_time, "field 'tvBusTime'", TextView.class);
            target.tvBusNo = finder.findRequiredViewAsType(source, R.id.tv_bus_no, "field 'tvBusNo'", TextView.class);
            target.tvStartCity = finder.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
            target.tvStartAddr = finder.findRequiredViewAsType(source, R.id.tv_start_addr, "field 'tvStartAddr'", TextView.class);
            target.tvArrivalCity = finder.findRequiredViewAsType(source, R.id.tv_arrival_city, "field 'tvArrivalCity'", TextView.class);
            target.tvArrivalAddr = finder.findRequiredViewAsType(source, R.id.tv_arrival_addr, "field 'tvArrivalAddr'", TextView.class);
            target.tvSeatNo = finder.findRequiredViewAsType(source, R.id.tv_seat_no, "field 'tvSeatNo'", TextView.class);
            target.tvTicketStatus = finder.findRequiredViewAsType(source, R.id.tv_ticket_status, "field 'tvTicketStatus'", TextView.class);
            target.tvIdCard = finder.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
            target.tvTicPayStatus = finder.findRequiredViewAsType(source, R.id.tv_tic_pay_status, "field 'tvTicPayStatus'", TextView.class);
            target.tvTicBalance = finder.findRequiredViewAsType(source, R.id.tv_tic_balance, "field 'tvTicBalance'", TextView.class);
            target.tvPayPrice = finder.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
            target.btnRefundTicket = finder.findRequiredViewAsType(source, R.id.btn_refund_ticket, "field 'btnRefundTicket'", AppCompatButton.class);
            target.btnChangeTicket = finder.findRequiredViewAsType(source, R.id.btn_change_ticket, "field 'btnChangeTicket'", AppCompatButton.class);
            target.tvTicPayPriceAndInsurance = finder.findRequiredViewAsType(source, R.id.tv_tic_pay_price_and_insurance, "field 'tvTicPayPriceAndInsurance'", TextView.class);
            target.tvDcinsurance = finder.findRequiredViewAsType(source, R.id.tv_dcinsurance, "field 'tvDcinsurance'", TextView.class);
        }

        @Override
        public void unbind() {
            // A null target means unbind already ran, so a repeated call throws instead of
            // clearing the fields twice.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvBusType = null;
            target.tvBusDate = null;
            target.tvBusTime = null;
            target.tvBusNo = null;
            target.tvStartCity = null;
            target.tvStartAddr = null;
            target.tvArrivalCity = null;
            target.tvArrivalAddr = null;
            target.tvSeatNo = null;
            target.tvTicketStatus = null;
            target.tvIdCard = null;
            target.tvTicPayStatus = null;
            target.tvTicBalance = null;
            target.tvPayPrice = null;
            target.btnRefundTicket = null;
            target.btnChangeTicket = null;
            target.tvTicPayPriceAndInsurance = null;
            target.tvDcinsurance = null;
            // Clearing the target last marks this unbinder as used, which the check at the top of
            // unbind relies on.
            this.target = null;
        }
    }
}
