/*
 * Feeds a RecyclerView with a list of chartered-bus reservations. onCreateViewHolder inflates a
 * row and wraps it in a ButterKnife-bound holder. onBindViewHolder fills that holder from the
 * reservation at its position: trip mode, departure and return times, cities, addresses, mileage,
 * price, and a status label chosen from two status codes. The host supplies the three click
 * listeners through setters, and each bind attaches them to the row, the delete text and the pay
 * button, storing the position as each view's tag so a listener can find its reservation.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.CharteredOrderItemListEntity;
import com.zalvetia.taobusticket.util.DateUtil;
import com.zalvetia.taobusticket.view.CountDownView;

import java.util.List;

public class CharteredOrderAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CharteredOrderItemListEntity.ReservationsBean> reservations;
    /**
     * Supplied by the host through the setters. A listener receives the clicked view, and that
     * view's tag holds the adapter position.
     */
    private View.OnClickListener deleteClickListener;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener payClickListener;


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_bus_type)
        TextView tvBusType;
        @BindView(R.id.tv_bus_mode)
        TextView tvBusMode;
        @BindView(R.id.tv_ticket_status)
        TextView tvTicketStatus;
        @BindView(R.id.iv_separate_line)
        View ivSeparateLine;
        @BindView(R.id.tv_start_city)
        TextView tvStartCity;
        @BindView(R.id.tv_bus_mil)
        TextView tvBusMil;
        @BindView(R.id.tv_arrival_city)
        TextView tvArrivalCity;
        @BindView(R.id.ll_round_trip)
        LinearLayout llRoundTrip;
        @BindView(R.id.iv_round_line)
        ImageView ivRoundLine;
        @BindView(R.id.tv_start_addr)
        TextView tvStartAddr;
        @BindView(R.id.tv_arrival_addr)
        TextView tvArrivalAddr;
        @BindView(R.id.ll_address)
        LinearLayout llAddress;
        @BindView(R.id.content_layout)
        RelativeLayout contentLayout;
        @BindView(R.id.tv_remain_pay_time)
        CountDownView tvRemainPayTime;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.ll_remain_time)
        LinearLayout llRemainTime;
        @BindView(R.id.tv_order_desc)
        TextView tvOrderDesc;
        @BindView(R.id.tv_order_start_time)
        TextView tvOrderStartTime;
        @BindView(R.id.tv_order_reback_time)
        TextView tvOrderRebackTime;
        @BindView(R.id.rl_order_date)
        RelativeLayout rlOrderDate;
        @BindView(R.id.gray_line)
        View grayLine;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.tv_order_total_amount)
        TextView tvOrderTotalAmount;
        @BindView(R.id.btn_now_pay)
        AppCompatButton btnNowPay;
        @BindView(R.id.tv_delete_order)
        TextView tvDeleteOrder;
        @BindView(R.id.tv_cancel_time)
        TextView tvCancelTime;
        @BindView(R.id.rl_pay_status)
        RelativeLayout rlPayStatus;


        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * fillItem reattaches this listener on every bind, so a listener set after rows are shown
     * reaches each row once it is rebound.
     */
    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPayClickListener(View.OnClickListener payClickListener) {
        this.payClickListener = payClickListener;
    }

    public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }


    public CharteredOrderAdapter(Context context, List<CharteredOrderItemListEntity.ReservationsBean> reservations) {
        this.context = context;
        this.reservations = reservations;
        // Created once from the context and reused for every row.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder only ever returns holders made by
        // createItemViewHolder.
        fillItem((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // No null check here, so the list passed to the constructor must not be null.
        return reservations.size();
    }


    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final ItemViewHolder holder;

        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // adds the row view itself.
        View view = inflater.inflate(R.layout.item_chartered_order_recyclerview, parent, false);
        holder = new ItemViewHolder(view);

        // Attaches the item listener as it stands when the row is created; fillItem sets it again
        // on every bind.
        view.setOnClickListener(itemClickListener);

        return holder;
    }

    public void fillItem(final ItemViewHolder holder, final int position) {
        CharteredOrderItemListEntity.ReservationsBean reservationsBean = reservations.get(position);
        // The literal is compared first, so a null round-trip flag falls to the one-way branch.
        // Each branch sets the return-time line's visibility, because a reused holder may still
        // show that line from a round-trip reservation.
        if ("true".equals(reservationsBean.getTrips().getIs_return_trip())) {
            holder.tvBusMode.setText("双程");
            holder.tvOrderRebackTime.setVisibility(View.VISIBLE);
            // The return timestamp is formatted by DateUtil using its date-time pattern, behind a
            // "reserved return departure time" label.
            holder.tvOrderRebackTime.setText("预约返程发车时间: " + DateUtil.formatTimestamp(reservationsBean.getTrips().getReturn_time(), DateUtil.DATE_TIME_FORMAT));
        } else {
            holder.tvBusMode.setText("单程");
            holder.tvOrderRebackTime.setVisibility(View.GONE);
        }
        // The departure time is shown for both trip modes, in the same format as the return time.
        holder.tvOrderStartTime.setText("预约出发发车时间: " + DateUtil.formatTimestamp(reservationsBean.getTrips().getDeparture_time(), DateUtil.DATE_TIME_FORMAT));
        holder.tvStartCity.setText(reservationsBean.getTrips().getOrigin_region());
        holder.tvArrivalCity.setText(reservationsBean.getTrips().getDestination_region());
        holder.tvStartAddr.setText(reservationsBean.getTrips().getOrigin());
        holder.tvArrivalAddr.setText(reservationsBean.getTrips().getDestination());
        // The mileage sits between a label and "km"; for example, a mileage of 120 ends in
        // "120km".
        holder.tvBusMil.setText("预约里程" + reservationsBean.getMileage() + "km");
        holder.tvOrderTotalAmount.setText(reservationsBean.getPrice());

        // Status and order status are matched as a pair. For example, "1002" with "1001" shows
        // awaiting payment of the deposit, and "1002" with "1003" shows awaiting the final
        // payment. Every branch sets the label and the visibility of both action views, so a
        // reused row keeps nothing from its last item; any pair not listed gets an empty label.
        // getStatus() and getOrderStatus() must not return null.
        if(reservationsBean.getStatus().equals("1000") && reservationsBean.getOrderStatus().equals("1000")){
            holder.tvTicketStatus.setText("待处理");
            holder.btnNowPay.setVisibility(View.GONE);
            // The delete action is offered only in the first two pairs, where the order status is
            // still "1000".
            holder.tvDeleteOrder.setVisibility(View.VISIBLE);
        }
        else if(reservationsBean.getStatus().equals("1001") && reservationsBean.getOrderStatus().equals("1000")){
            holder.tvTicketStatus.setText("待确认");
            holder.btnNowPay.setVisibility(View.GONE);
            holder.tvDeleteOrder.setVisibility(View.VISIBLE);
        }
        else if(reservationsBean.getStatus().equals("1002") && reservationsBean.getOrderStatus().equals("1001")){
            holder.tvTicketStatus.setText("待付款(预约款)");
            holder.btnNowPay.setVisibility(View.GONE);
            holder.tvDeleteOrder.setVisibility(View.GONE);
        }
        else if(reservationsBean.getStatus().equals("1002") && reservationsBean.getOrderStatus().equals("1002")){
            holder.tvTicketStatus.setText("待发车");
            holder.btnNowPay.setVisibility(View.GONE);
            holder.tvDeleteOrder.setVisibility(View.GONE);
        }
        else if(reservationsBean.getStatus().equals("1002") && reservationsBean.getOrderStatus().equals("1003")){
            holder.tvTicketStatus.setText("待付款(尾付款)");
            holder.btnNowPay.setVisibility(View.GONE);
            holder.tvDeleteOrder.setVisibility(View.GONE);
        }
        else{
            holder.tvTicketStatus.setText("");
            holder.btnNowPay.setVisibility(View.GONE);
            holder.tvDeleteOrder.setVisibility(View.GONE);
        }





        // The tags carry the adapter position so the shared listeners can tell which reservation
        // was clicked. They are reset on every bind because a holder is reused for other
        // positions.
        holder.itemView.setTag(position);
        holder.tvDeleteOrder.setTag(position);
        holder.btnNowPay.setTag(position);


        // The listeners are assigned on each bind, so all three views always carry the adapter's
        // current listeners.
        holder.itemView.setOnClickListener(itemClickListener);
        holder.tvDeleteOrder.setOnClickListener(deleteClickListener);
        holder.btnNowPay.setOnClickListener(payClickListener);


    }

}
