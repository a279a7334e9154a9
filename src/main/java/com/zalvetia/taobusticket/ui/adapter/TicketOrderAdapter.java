/*
 * Shows the user's ticket orders in a RecyclerView, one card per OrderListEntity, and turns each
 * order's string codes into labels, visible buttons and a payment countdown. The hosting screen
 * passes the order list to the constructor and registers click listeners through the setters.
 * bindItemViewHolder writes the row position into the tag of each clickable view and attaches the
 * shared listeners, so one listener can find its order from the clicked view's tag. Row views come
 * from ItemViewHolder, whose fields are filled by its binder.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.OrderItemListEntity;
import com.zalvetia.taobusticket.util.TimeUtil;
import com.zalvetia.taobusticket.view.CountDownView;

import java.util.List;

public class TicketOrderAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<OrderItemListEntity.OrderListEntity> orderList;
    private Context context;
    /**
     * Each listener is shared by every row; a null one leaves that view with no click handler.
     */
    private View.OnClickListener onItemClickListener;
    private View.OnClickListener onPayClickListener;
    private View.OnClickListener onDeleteClickListener;
    private View.OnClickListener onGoCarClickListener;
    private View.OnClickListener onOrderDetailClickListener;

    /**
     * The setters only store the listener; it reaches existing rows at their next bind, because
     * bindItemViewHolder reassigns all five listeners every time.
     */
    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPayClickListener(View.OnClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    public void setOnDeleteClickListener(View.OnClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setOnGoCarClickListener(View.OnClickListener onGoCarClickListener) {
        this.onGoCarClickListener = onGoCarClickListener;
    }

    public void setOnOrderDetailClickListener(View.OnClickListener onOrderDetailClickListener) {

        this.onOrderDetailClickListener = onOrderDetailClickListener;
    }

    /**
     * orderList is kept by reference and must not be null, since getItemCount and
     * bindItemViewHolder use it without a check.
     */
    public TicketOrderAdapter(Context context, List<OrderItemListEntity.OrderListEntity> orderList) {
        this.context = context;
        this.orderList = orderList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is passed along but never chooses a layout.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ticket_order_recyclerview, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        // The item listener set here is assigned again on each bind, so one registered after
        // creation still takes effect.
        view.setOnClickListener(onItemClickListener);
        return itemViewHolder;
    }

    public void bindItemViewHolder(final ItemViewHolder itemViewHolder, int position) {
        // Recycled holders keep the previous order's state, which is why each pay-status branch
        // below sets llRemainTime, tvGoCar and tvOrderDetail explicitly.
        OrderItemListEntity.OrderListEntity orderListEntity = orderList.get(position);
        // Only tripType "0" gets the first label; any other value, including null, gets the
        // second.
        if ("0".equals(orderListEntity.getTripType())) {
            itemViewHolder.tvBusType.setText("城际快线");
        } else {
            itemViewHolder.tvBusType.setText("高校");
        }
        itemViewHolder.tvBusDate.setText(orderListEntity.getClassDay() + " " + orderListEntity.getWeek());
        itemViewHolder.tvStartCity.setText(orderListEntity.getSCityName());
        itemViewHolder.tvArrivalCity.setText(orderListEntity.getECityName());
        itemViewHolder.tvStartAddr.setText(orderListEntity.getOnStopName());
        itemViewHolder.tvArrivalAddr.setText(orderListEntity.getOffStopName());
        // Start "08:00" and end "10:30" give "08:00--10:30".
        itemViewHolder.tvBusTime.setText(orderListEntity.getStartTime() + "--" + orderListEntity.getEndTime());
        itemViewHolder.tvBusNo.setText(orderListEntity.getCar_num());
        itemViewHolder.tvOrderNoVl.setText(orderListEntity.getTransNo());
        // Three payment platform codes map to labels; any other PayPlat leaves tvPayType
        // untouched.
        if ("CARPAY".equals(orderListEntity.getPayPlat())) {
            itemViewHolder.tvPayType.setText("上车支付");
        } else if ("WZIPAY".equals(orderListEntity.getPayPlat())) {
            itemViewHolder.tvPayType.setText("微信支付");
        } else if ("ALIPAY".equals(orderListEntity.getPayPlat())) {
            itemViewHolder.tvPayType.setText("支付宝支付");
        }
        // The buffer collects the status label, which is put on tvTicStatus only after the button
        // rules have run.
        StringBuffer tvTicStatusBuffer = new StringBuffer();
        if ("1".equals(orderListEntity.getPayStatus()))//未支付
        {
            tvTicStatusBuffer.append("未支付");
            itemViewHolder.llRemainTime.setVisibility(View.GONE);
            itemViewHolder.tvGoCar.setVisibility(View.GONE);
            itemViewHolder.tvOrderDetail.setVisibility(View.GONE);

        } else if ("2".equals(orderListEntity.getPayStatus()))//支付中
        {
            tvTicStatusBuffer.append("支付中");
            // The countdown row appears only for payMode "2"; its remaining milliseconds come from
            // TimeUtil applied to the order's create time, and the view is started on every bind
            // of such an order.
            if ("2".equals(orderListEntity.getPayMode()))
            {
                itemViewHolder.llRemainTime.setVisibility(View.VISIBLE);
                long remainingMillis = TimeUtil.getRemainingMillis(TimeUtil.parseTimePlusFiveMinutes(orderListEntity.getCreateTime()));
                itemViewHolder.tvRemainPayTime.setLeftTime(remainingMillis);
                itemViewHolder.tvRemainPayTime.start();
            } else {
                itemViewHolder.llRemainTime.setVisibility(View.GONE);
            }
            itemViewHolder.tvGoCar.setVisibility(View.GONE);
            itemViewHolder.tvOrderDetail.setVisibility(View.GONE);

        } else if ("3".equals(orderListEntity.getPayStatus()))//支付成功
        {
            tvTicStatusBuffer.append("已支付");
            itemViewHolder.llRemainTime.setVisibility(View.GONE);
            itemViewHolder.tvGoCar.setVisibility(View.VISIBLE);
            itemViewHolder.tvOrderDetail.setVisibility(View.VISIBLE);

        } else if ("4".equals(orderListEntity.getPayStatus()))//支付失败
        {
            tvTicStatusBuffer.append("支付失败");
            itemViewHolder.llRemainTime.setVisibility(View.GONE);
            itemViewHolder.tvGoCar.setVisibility(View.GONE);
            itemViewHolder.tvOrderDetail.setVisibility(View.GONE);

        } else if ("5".equals(orderListEntity.getPayStatus()))//已退款
        {
            tvTicStatusBuffer.append("已退款");
            itemViewHolder.llRemainTime.setVisibility(View.GONE);
            itemViewHolder.tvGoCar.setVisibility(View.GONE);
            itemViewHolder.tvOrderDetail.setVisibility(View.GONE);

        } else if ("6".equals(orderListEntity.getPayStatus()))//退款中
        {
            tvTicStatusBuffer.append("退款中");
            itemViewHolder.llRemainTime.setVisibility(View.GONE);
            itemViewHolder.tvGoCar.setVisibility(View.GONE);
            itemViewHolder.tvOrderDetail.setVisibility(View.GONE);

        } else if ("7".equals(orderListEntity.getPayStatus()))//退款失败
        {
            tvTicStatusBuffer.append("退款失败");
            itemViewHolder.llRemainTime.setVisibility(View.GONE);
            itemViewHolder.tvDeleteOrder.setVisibility(View.GONE);
            itemViewHolder.tvGoCar.setVisibility(View.GONE);
            itemViewHolder.tvOrderDetail.setVisibility(View.GONE);

        } else if ("8".equals(orderListEntity.getPayStatus()))//已签到
        {
            tvTicStatusBuffer.append("已签到");
            itemViewHolder.llRemainTime.setVisibility(View.GONE);
            itemViewHolder.tvGoCar.setVisibility(View.GONE);
            itemViewHolder.tvOrderDetail.setVisibility(View.GONE);
        } else if ("9".equals(orderListEntity.getPayStatus()))//未签到
        {
            tvTicStatusBuffer.append("未签到");
            itemViewHolder.llRemainTime.setVisibility(View.GONE);
            itemViewHolder.tvGoCar.setVisibility(View.GONE);
            itemViewHolder.tvOrderDetail.setVisibility(View.GONE);
        }

        //是否显示删除订单按钮
        if ("2".equals(orderListEntity.getPayStatus())
                || ("2".equals(orderListEntity.getPayMode()) && "1".equals(orderListEntity.getPayStatus()))
                || ("1".equals(orderListEntity.getPayMode()) && "1".equals(orderListEntity.getPayStatus()) && "1".equals(orderListEntity.getOtherSysIsCancel())))
        {
            if ("N".equals(orderListEntity.getAgentState()))
            {
                itemViewHolder.tvDeleteOrder.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.tvDeleteOrder.setVisibility(View.GONE);
            }
        } else {
            itemViewHolder.tvDeleteOrder.setVisibility(View.GONE);
        }
        //是否显示立即支付按钮
        if ("1".equals(orderListEntity.getPayMode()) && "00A".equals(orderListEntity.getState()) && "1".equals(orderListEntity.getTripStatus()))
        {
            if (("1".equals(orderListEntity.getPayStatus()) || "2".equals(orderListEntity.getPayStatus()) || "4".equals(orderListEntity.getPayStatus()))//未支付,支付中,支付失败
                    && "0".equals(orderListEntity.getIsDepart())
                    && "N".equals(orderListEntity.getAgentState())) {
                itemViewHolder.btnNowPay.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.btnNowPay.setVisibility(View.GONE);
            }
        } else if ("2".equals(orderListEntity.getPayMode()) && "00A".equals(orderListEntity.getState()))
        {
            if (("1".equals(orderListEntity.getPayStatus()) || "2".equals(orderListEntity.getPayStatus()) || "4".equals(orderListEntity.getPayStatus()))//未支付,支付中,支付失败
                    && "0".equals(orderListEntity.getIsDepart())
                    && "0".equals(orderListEntity.getIsTimeout())//未超时
                    && "N".equals(orderListEntity.getAgentState())) {
                itemViewHolder.btnNowPay.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.btnNowPay.setVisibility(View.GONE);
            }
        } else {
            itemViewHolder.btnNowPay.setVisibility(View.GONE);
        }
        // The StringBuffer is passed as a CharSequence; a status outside "1" to "9" leaves it
        // empty.
        itemViewHolder.tvTicStatus.setText(tvTicStatusBuffer);
        itemViewHolder.tvCreateOrderTime.setText("下单时间:" + orderListEntity.getCreateTime());
        // This check runs after the button rules so it overrides them: status label, delete, pay
        // and countdown are hidden, and the cancel time plus the red order description are shown
        // instead.
        if ("00X".equals(orderListEntity.getState()))//订单已取消
        {
            itemViewHolder.tvTicStatus.setVisibility(View.GONE);
            itemViewHolder.tvCancelTime.setText("取消时间:" + orderListEntity.getLastUpdateTime());
            itemViewHolder.tvOrderDesc.setText(orderListEntity.getOrderDesc());
            itemViewHolder.tvOrderDesc.setTextColor(context.getResources().getColor(R.color.text_red));
            itemViewHolder.tvDeleteOrder.setVisibility(View.GONE);
            itemViewHolder.btnNowPay.setVisibility(View.GONE);
            itemViewHolder.tvCancelTime.setVisibility(View.VISIBLE);
            itemViewHolder.tvOrderDesc.setVisibility(View.VISIBLE);
            itemViewHolder.llRemainTime.setVisibility(View.GONE);
        } else {
            // A non-cancelled order hides the cancel-only views again, since the holder may last
            // have shown a cancelled one.
            itemViewHolder.tvTicStatus.setVisibility(View.VISIBLE);
            itemViewHolder.tvCancelTime.setVisibility(View.GONE);
            itemViewHolder.tvOrderDesc.setVisibility(View.GONE);
        }
        // Each tag holds the position at bind time, letting a shared listener map the clicked view
        // back to its entry in orderList.
        itemViewHolder.itemView.setTag(position);
        itemViewHolder.tvDeleteOrder.setTag(position);
        itemViewHolder.btnNowPay.setTag(position);
        itemViewHolder.tvGoCar.setTag(position);
        itemViewHolder.tvOrderDetail.setTag(position);
        itemViewHolder.itemView.setOnClickListener(onItemClickListener);
        itemViewHolder.tvDeleteOrder.setOnClickListener(onDeleteClickListener);
        itemViewHolder.btnNowPay.setOnClickListener(onPayClickListener);
        itemViewHolder.tvGoCar.setOnClickListener(onGoCarClickListener);
        itemViewHolder.tvOrderDetail.setOnClickListener(onOrderDetailClickListener);
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Each annotated id must exist in item_ticket_order_recyclerview with the declared type, since
     * the binder fills these fields by id.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_bus_type)
        TextView tvBusType;
        @BindView(R.id.tv_bus_date)
        TextView tvBusDate;
        @BindView(R.id.tv_bus_time)
        TextView tvBusTime;
        @BindView(R.id.tv_bus_no)
        TextView tvBusNo;
        @BindView(R.id.tv_start_city)
        TextView tvStartCity;
        @BindView(R.id.tv_start_addr)
        TextView tvStartAddr;
        @BindView(R.id.tv_arrival_city)
        TextView tvArrivalCity;
        @BindView(R.id.tv_arrival_addr)
        TextView tvArrivalAddr;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.tv_order_no_vl)
        TextView tvOrderNoVl;
        @BindView(R.id.tv_ticket_status)
        TextView tvTicStatus;
        @BindView(R.id.ll_remain_time)
        LinearLayout llRemainTime;
        @BindView(R.id.tv_remain_pay_time)
        CountDownView tvRemainPayTime;
        @BindView(R.id.tv_order_desc)
        TextView tvOrderDesc;
        @BindView(R.id.tv_create_order_time)
        TextView tvCreateOrderTime;
        @BindView(R.id.tv_delete_order)
        TextView tvDeleteOrder;
        @BindView(R.id.tv_go_car)
        TextView tvGoCar;
        @BindView(R.id.tv_order_detail)
        TextView tvOrderDetail;
        @BindView(R.id.btn_now_pay)
        AppCompatButton btnNowPay;
        @BindView(R.id.tv_cancel_time)
        TextView tvCancelTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means every field is set before the first
            // bindItemViewHolder call.
            ButterKnife.bind(this, itemView);
        }
    }

}
