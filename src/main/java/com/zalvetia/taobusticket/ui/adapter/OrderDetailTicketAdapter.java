/*
 * Shows each ticket of an order as a card in a RecyclerView. bindItem turns a ticket's string
 * codes into labels and controls which views and buttons are visible. The codes it reads include
 * trip type, price type, operation type, pay status and several eligibility flags. Holders are
 * recycled between rows, so most views get their text or visibility set explicitly on every bind.
 * The refund and change buttons share caller-supplied listeners. Each button carries its row
 * position as a tag, so those listeners can find the ticket that was clicked.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.OrderDetailEntity;

import java.util.List;

public class OrderDetailTicketAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OrderDetailEntity.OrderItemListEntity> items;
    private LayoutInflater inflater;
    private View.OnClickListener itemClickListener;
    /**
     * Set through setChangeTicketListener and setRefundTicketListener. Every row's button uses the
     * same instance, and it tells rows apart by the position tag set in bindItem.
     */
    private View.OnClickListener changeTicketListener;
    private View.OnClickListener refundTicketListener;

    public OrderDetailTicketAdapter(Context context, List<OrderDetailEntity.OrderItemListEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setChangeTicketListener(View.OnClickListener changeTicketListener) {
        this.changeTicketListener = changeTicketListener;
    }

    public void setRefundTicketListener(View.OnClickListener refundTicketListener) {
        this.refundTicketListener = refundTicketListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so every view is ready before
     * bindItem runs.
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
        @BindView(R.id.tv_seat_no)
        TextView tvSeatNo;
        @BindView(R.id.tv_ticket_status)
        TextView tvTicketStatus;
        @BindView(R.id.tv_id_card)
        TextView tvIdCard;
        @BindView(R.id.tv_tic_pay_status)
        TextView tvTicPayStatus;
        @BindView(R.id.tv_tic_balance)
        TextView tvTicBalance;
        @BindView(R.id.tv_pay_price)
        TextView tvPayPrice;
        @BindView(R.id.btn_refund_ticket)
        AppCompatButton btnRefundTicket;
        @BindView(R.id.btn_change_ticket)
        AppCompatButton btnChangeTicket;
        @BindView(R.id.tv_tic_pay_price_and_insurance)
        TextView tvTicPayPriceAndInsurance;
        @BindView(R.id.tv_dcinsurance)
        TextView tvDcinsurance;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_order_detail_ticket, parent, false);
        ItemViewHolder itemHolder = new ItemViewHolder(convertView);
        convertView.setOnClickListener(itemClickListener);
        return itemHolder;
    }

    public void bindItem(ItemViewHolder holder, int position) {
        OrderDetailEntity.OrderItemListEntity entity = items.get(position);
        // Only a trip type of "0" gets the first label. Every other value, null included, falls to
        // the second.
        if ("0".equals(entity.getTripType())) {
            holder.tvBusType.setText("城际快线");
        } else {
            holder.tvBusType.setText("高校专线");
        }
        holder.tvBusDate.setText(entity.getClassDay() + "  " + entity.getWeek());
        holder.tvStartCity.setText(entity.getSCityName());
        holder.tvArrivalCity.setText(entity.getECityName());
        holder.tvStartAddr.setText(entity.getOnStopName());
        holder.tvArrivalAddr.setText(entity.getOffStopName());
        holder.tvBusTime.setText(entity.getStartTime()+"--"+entity.getEndTime());
        holder.tvBusNo.setText(entity.getCarNum());
        // Price type picks the suffix after the seat number. "1", "2" and "4" each get their own
        // label. "0", "5" and any other value, null included, all get the same label as "0".
        if ("0".equals(entity.getPriceType())) {
            holder.tvSeatNo.setText("座位号：" + entity.getSeatNO() + "号  成人票");
        } else if ("1".equals(entity.getPriceType())) {
            holder.tvSeatNo.setText("座位号：" + entity.getSeatNO() + "号  儿童票");
        } else if ("2".equals(entity.getPriceType())) {
            holder.tvSeatNo.setText("座位号：" + entity.getSeatNO() + "号  会员票");
        } else if ("4".equals(entity.getPriceType())) {
            holder.tvSeatNo.setText("座位号：" + entity.getSeatNO() + "号  活动票");
        } else if ("5".equals(entity.getPriceType())) {
            holder.tvSeatNo.setText("座位号：" + entity.getSeatNO() + "号  成人票");
        } else {
            holder.tvSeatNo.setText("座位号：" + entity.getSeatNO() + "号  成人票");
        }
        holder.tvIdCard.setText(entity.getIdCard());

        // Both codes are read once here, but later branches also call the getters again. The two
        // forms give the same result as long as the entity does not change during the bind.
        String operType = entity.getOperType();
        String payStatus = entity.getPayStatus();
        // Only codes "0" to "4" set a status label. For any other value no branch runs, so the
        // view keeps the text it had before.
        if ("0".equals(operType)) {
            holder.tvTicketStatus.setText("已订购");
        } else if ("1".equals(entity.getOperType())) {
            holder.tvTicketStatus.setText("已签入");
        } else if ("2".equals(entity.getOperType())) {
            holder.tvTicketStatus.setText("已签出");
        } else if ("3".equals(entity.getOperType())) {
            holder.tvTicketStatus.setText("已退订");
        } else if ("4".equals(entity.getOperType())) {
            holder.tvTicketStatus.setText("已失约");
        }
        // Each known pay status sets the balance line's visibility as well as the status text. A
        // recycled row therefore never shows a balance left over from another ticket.
        if ("1".equals(payStatus)) { //用户支付状态
            holder.tvTicBalance.setVisibility(View.GONE);
            holder.tvTicPayStatus.setText("(未支付)");
        } else if ("2".equals(entity.getPayStatus())) {
            holder.tvTicBalance.setVisibility(View.GONE);
            holder.tvTicPayStatus.setText("(支付中)");
        } else if ("3".equals(entity.getPayStatus())) {
            // For a paid ticket with operation type "1", the sign of payBalance chooses the line.
            // Positive shows an amount still to pay, and negative shows an amount returned. Zero,
            // with refundBalance also zero, shows only the deduction. Any other case shows the
            // bare paid label.
            if ("1".equals(entity.getOperType()) && entity.getPayBalance() > 0) {
                holder.tvTicBalance.setVisibility(View.VISIBLE);
                holder.tvTicPayStatus.setText("(已支付)  原票抵扣:" + entity.getDeductionAmount() + "元");
                holder.tvTicBalance.setText("支付差额:" + entity.getPayBalance() + "元  ");
            } else if ("1".equals(entity.getOperType()) && entity.getPayBalance() < 0) {
                holder.tvTicBalance.setVisibility(View.VISIBLE);
                holder.tvTicPayStatus.setText("(已支付)  原票抵扣:" + entity.getDeductionAmount() + "元");
                // The minus sign is stripped from the text, so a payBalance of -8 prints without
                // its sign after the returned-difference label.
                holder.tvTicBalance.setText("退回差额:" + String.valueOf(entity.getPayBalance()).replace("-", "") + "元  ");
            } else if ("1".equals(entity.getOperType()) && entity.getPayBalance() == 0 && entity.getRefundBalance() == 0) {
                holder.tvTicBalance.setVisibility(View.GONE);
                holder.tvTicPayStatus.setText("(已支付)  原票抵扣:" + entity.getDeductionAmount() + "元");
            } else {
                holder.tvTicBalance.setVisibility(View.GONE);
                holder.tvTicPayStatus.setText("(已支付)");
            }

        } else if ("4".equals(entity.getPayStatus())) {
            holder.tvTicBalance.setVisibility(View.GONE);
            holder.tvTicPayStatus.setText("(支付失败)");
        } else if ("5".equals(entity.getPayStatus())) {
            // Status "5" is the only branch that shows the balance line outside status "3". It
            // lists the handling fee on the status line and the refunded amount beside it.
            holder.tvTicBalance.setVisibility(View.VISIBLE);
            holder.tvTicPayStatus.setText("(已退款)  退票费:" + entity.getHandingFee() + "元");
            holder.tvTicBalance.setText("退回票款:" + entity.getRefundBalance() + "元");
        } else if ("6".equals(entity.getPayStatus())) {
            holder.tvTicBalance.setVisibility(View.GONE);
            holder.tvTicPayStatus.setText("(退款中)");
        } else if ("7".equals(entity.getPayStatus())) {
            holder.tvTicBalance.setVisibility(View.GONE);
            holder.tvTicPayStatus.setText("(退款失败)");
        } else if ("0".equals(payStatus)) {
            holder.tvTicBalance.setVisibility(View.GONE);
            holder.tvTicPayStatus.setText("(已改签)");
        }

        // Button visibility is worked out from the flags only for operation types other than "2",
        // "3" and "4". For those three both buttons are hidden.
        if(!"2".equals(operType)&&!"3".equals(operType)&&!"4".equals(operType)){
            // When pay status is "5" or "6", the refund button is hidden no matter what the flags
            // say.
            if("5".equals(payStatus)||"6".equals(payStatus)) {
                holder.btnRefundTicket.setVisibility(View.GONE);
            }else{
                // Refund is offered only when four conditions all hold. operStatus is "1",
                // isDepart is "0", otherSysIsCancel is anything but "1", and agentState is exactly
                // "N".
                if("1".equals(entity.getOperStatus())&&"0".equals(entity.getIsDepart())&&!"1".equals(entity.getOtherSysIsCancel())&&"N".equals(entity.getAgentState())){
                    holder.btnRefundTicket.setVisibility(View.VISIBLE);
                }else{
                    holder.btnRefundTicket.setVisibility(View.GONE);
                }
            }
            // Pay statuses "2", "5" and "6" rule out changing a ticket before any flag is checked.
            if("2".equals(payStatus)||"5".equals(payStatus)||"6".equals(payStatus)){
                holder.btnChangeTicket.setVisibility(View.GONE);
            }else{
                // Operation type "1" hides the change button even when every flag below would
                // allow it.
                if ("1".equals(operType)) { //已签入
                    holder.btnChangeTicket.setVisibility(View.GONE);
                } else {
                    // Change needs checkStatus "1", otherSysIsChange not "1", and agentState "N".
                    // For example, a ticket with those flags and payMode "2" with payStatus "1"
                    // still falls to the hidden branch below.
                    if("1".equals(entity.getCheckStatus())&&!"1".equals(entity.getOtherSysIsChange())&&"N".equals(entity.getAgentState())) {
                        if("2".equals(entity.getPayMode())&&"1".equals(entity.getPayStatus())){ //未支付 不能改签
                            holder.btnChangeTicket.setVisibility(View.GONE);
                        }else{
                            holder.btnChangeTicket.setVisibility(View.VISIBLE);
                        }
                    }else{
                        holder.btnChangeTicket.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            holder.btnRefundTicket.setVisibility(View.GONE);
            holder.btnChangeTicket.setVisibility(View.GONE);
        }
        // These price lines are set on every bind whatever the status. Only their values come from
        // the entity.
        holder.tvPayPrice.setText("实付:" + entity.getTotalDealPrice() + "元");
        holder.tvTicPayPriceAndInsurance.setText("票价:" + entity.getDealPrice() + "元 意外险:" + entity.getInsuranceFee() + "元");
        // The insurance deduction line appears only for operation type "1". That matches the
        // deduction shown on the pay status line for the same type.
        if ("1".equals(entity.getOperType())) {
            holder.tvDcinsurance.setVisibility(View.VISIBLE);
            holder.tvDcinsurance.setText("原意外险抵扣:" + entity.getInsuranceDcAmount() + "元");
        }else{
            holder.tvDcinsurance.setVisibility(View.GONE);
        }
        // Tags and listeners are reset on every bind. A recycled holder then reports its current
        // position to the shared listeners, even when a button is hidden.
        holder.btnRefundTicket.setTag(position);
        holder.btnChangeTicket.setTag(position);
        holder.btnRefundTicket.setOnClickListener(refundTicketListener);
        holder.btnChangeTicket.setOnClickListener(changeTicketListener);

    }
}
