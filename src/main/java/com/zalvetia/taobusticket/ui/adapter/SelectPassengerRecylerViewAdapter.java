/*
 * Lists passengers, each row showing name, ID card, ticket type label and price, with a delete
 * icon whose visibility depends on passengerType. The delete icon and the whole row both carry the
 * row position as tag, so shared listeners can tell which passenger was tapped.
 * deleteClickListener is read at bind time, so it must be set before rows are bound.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.PassenEntity;

import java.util.List;

public class SelectPassengerRecylerViewAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PassenEntity.MemberTicketListEntity> passengers;
    private LayoutInflater inflater;
    private String passengerType;
    private View.OnClickListener deleteClickListener;
    private View.OnClickListener itemClickListener;

    /**
     * The list is kept by reference; after the caller changes it, the adapter must be notified for
     * rows to update.
     */
    public SelectPassengerRecylerViewAdapter(Context context, List<PassenEntity.MemberTicketListEntity> passengers,
                                             String passenegerType) {
        this.context = context;
        this.passengers = passengers;
        this.passengerType = passenegerType;
        inflater = LayoutInflater.from(context);
    }

    public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_select_passenger_recyclerview, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(view);
        view.setOnClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPassenger((ItemViewHolder) holder, position);
    }

    public void bindPassenger(final ItemViewHolder holder, final int position) {
        final PassenEntity.MemberTicketListEntity passenger = passengers.get(position);
        holder.mTvPassengerName.setText(passenger.getName());
        holder.mTvIdentityCard.setText(passenger.getId_card());
        // Seat types "0", "1" and "2" map to adult, child and free labels; other values leave the
        // recycled text as it was.
        if ("0".equals(passenger.getSeat_type())) {//成人票
            holder.mTvTicType.setText("成人票");
        } else if ("1".equals(passenger.getSeat_type())) {//儿童票
            holder.mTvTicType.setText("儿童票");
        } else if ("2".equals(passenger.getSeat_type())) {//免票
            holder.mTvTicType.setText("免票");
        }
        //类型为"1"时隐藏删除按钮
        if ("1".equals(passengerType)) {
            // Any other passengerType, null included, shows the button; both branches set
            // visibility because holders are recycled.
            holder.mIvDelPassenger.setVisibility(View.GONE);
        } else {
            holder.mIvDelPassenger.setVisibility(View.VISIBLE);
        }
        // The price is appended after a yuan sign without formatting, so it shows exactly as
        // getPrice returns it.
        holder.mTvTicketPrice.setText("￥" + passenger.getPrice());
        // Stored so a delete listener shared by all rows can identify which row was tapped.
        holder.mIvDelPassenger.setTag(position);
        holder.mIvDelPassenger.setOnClickListener(deleteClickListener);

        // The row itself is tagged with the same position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return passengers.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_passenger_name)
        TextView mTvPassengerName;
        @BindView(R.id.tv_identity_card)
        TextView mTvIdentityCard;
        @BindView(R.id.iv_del_passenger)
        ImageView mIvDelPassenger;
        @BindView(R.id.tv_tic_type)
        TextView mTvTicType;
        @BindView(R.id.tv_ticket_price)
        TextView mTvTicketPrice;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
