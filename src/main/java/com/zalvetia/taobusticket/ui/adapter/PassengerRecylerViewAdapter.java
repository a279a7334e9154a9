/*
 * Lists passengers with name, ID card, ticket type label and default flag, and tracks which rows
 * the user has ticked. selectedPassengers is a pre-selection matched by mem_ticket_id.
 * checkedPassengers and checkedPositions hold the current ticks and change together, and
 * seededPositions records rows already matched against the pre-selection. bindPassenger applies
 * the pre-selection once per position; after that, a tap on the row or its tick box toggles the
 * same state and passes the whole ticked list to onSelectionChanged. setItemActionListener must be
 * called before any tap, because the handlers call the listener without a null check.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.PassenEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 乘车人Adapter
 */
public class PassengerRecylerViewAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PassenEntity.MemberTicketListEntity> passengers;
    /**
     * Replaced by the constructor argument, which may be null; setData handles that case by
     * adopting its argument.
     */
    private List<PassenEntity.MemberTicketListEntity> selectedPassengers = new ArrayList<>();
    //已经勾选的乘车人
    private List<PassenEntity.MemberTicketListEntity> checkedPassengers = new ArrayList<>();
    private Set<Integer> checkedPositions;
    //已按预选列表处理过的位置
    private Set<Integer> seededPositions = new HashSet<>();
    private LayoutInflater inflater;
    /**
     * "select" shows the tick box and "query" hides it; any other value leaves its visibility as
     * the inflated or recycled view had it.
     */
    private String type;
    private ItemActionListener itemActionListener;
    private View.OnClickListener itemClickListener;

    private View.OnClickListener modifyClickListener;
    private View.OnClickListener deleteClickListener;

    /**
     * Both lists are kept by reference, not copied, so setData later clears and refills the
     * caller's own list objects.
     */
    public PassengerRecylerViewAdapter(Context context, List<PassenEntity.MemberTicketListEntity> passengers,
                                       List<PassenEntity.MemberTicketListEntity> selectedPassengers,String type) {
        this.context = context;
        this.passengers = passengers;
        this.selectedPassengers = selectedPassengers;
        this.type = type;
        inflater = LayoutInflater.from(context);
        checkedPositions = new HashSet<>();
    }

    public void setModifyClickListener(View.OnClickListener modifyClickListener) {
        this.modifyClickListener = modifyClickListener;
    }

    public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    /**
     * A list already held is cleared and refilled in place rather than replaced. The three
     * selection collections are then emptied, so the pre-selection is applied afresh as rows
     * rebind.
     */
    public void setData(List<PassenEntity.MemberTicketListEntity> passengers,
                        List<PassenEntity.MemberTicketListEntity> selectedPassengers){
        if (this.passengers == null) {
            this.passengers = passengers;
        }else {
            this.passengers.clear();
            this.passengers.addAll(passengers);
        }

        if (this.selectedPassengers == null) {
            this.selectedPassengers = selectedPassengers;
        }else {
            this.selectedPassengers.clear();
            this.selectedPassengers.addAll(selectedPassengers);
        }

        checkedPassengers.clear();
        checkedPositions.clear();
        seededPositions.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The row click listener set here is replaced on every bind by bindPassenger, which installs
     * its own toggle handler.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        final View view = inflater.inflate(R.layout.item_passenger_recyclerview, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(view);
        view.setOnClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPassenger((ItemViewHolder) holder, position);
    }

    public void bindPassenger(final ItemViewHolder holder,final int position){
        final PassenEntity.MemberTicketListEntity passenger = passengers.get(position);
        holder.mTvPassengerName.setText(passenger.getName());
        holder.mTvIdentityCard.setText(passenger.getId_card());
        // Seat types "0", "1" and "2" map to adult, child and free ticket labels; any other value
        // leaves the label text unchanged.
        if ("0".equals(passenger.getSeat_type())){//成人票
            holder.mTvTicType.setText("成人票");
        }else if ("1".equals(passenger.getSeat_type())){//儿童票
            holder.mTvTicType.setText("儿童票");
        }else if ("2".equals(passenger.getSeat_type())){//免票
            holder.mTvTicType.setText("免票");
        }
        if ("select".equals(type)){
            holder.mCkbPassenger.setVisibility(View.VISIBLE);
        }else if ("query".equals(type)){
            //查询状态，隐藏勾选框
            holder.mCkbPassenger.setVisibility(View.GONE);
        }
        // Only the exact string "0" counts as non-default; any other value, null included, shows
        // the box ticked in the main blue colour.
        if ("0".equals(passenger.getIs_default())){//非默认
            holder.mCkbDefault.setChecked(false);
            //设置字体颜色
            holder.mCkbDefault.setTextColor(context.getResources().getColor(R.color.text_light));
        }else {
            holder.mCkbDefault.setChecked(true);
            //设置字体颜色
            holder.mCkbDefault.setTextColor(context.getResources().getColor(R.color.main_blue));
        }
        //已选择的乘车人默认勾选
        if (selectedPassengers.size() > 0){
            // Example: the pre-selection holds id "A" and row 2 shows "A". On its first bind row 2
            // is ticked and entered in checkedPositions and seededPositions. If the user then
            // unticks it, later binds find 2 in seededPositions and leave it unticked.
            for (PassenEntity.MemberTicketListEntity entity : selectedPassengers){
                // The position checks stop a rebind from adding the same passenger to
                // checkedPassengers twice or re-checking a row the user has unchecked.
                if (entity.getMem_ticket_id().equals(passenger.getMem_ticket_id())
                        && !seededPositions.contains(new Integer(position))
                        && !checkedPositions.contains(new Integer(position))){
                    checkedPassengers.add(passenger);
                    checkedPositions.add(new Integer(position));
                }
                // Marked seeded even when the tick was skipped, so the match is processed once per
                // position until setData clears the set.
                if (entity.getMem_ticket_id().equals(passenger.getMem_ticket_id())){
                    seededPositions.add(new Integer(position));
                }
            }
        }
        holder.mCkbPassenger.setTag(new Integer(position));
        if(null != checkedPositions){
            // Setting the state on every bind matters because holders are recycled; a reused box
            // would otherwise keep the previous row's tick.
            holder.mCkbPassenger.setChecked(checkedPositions.contains(new Integer(position)));
        }else{
            holder.mCkbPassenger.setChecked(false);
        }

        // Position and passenger are captured at bind time, and the listener gets the full ticked
        // list rather than the changed item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkedPositions.contains(new Integer(position))){
                    holder.mCkbPassenger.setChecked(false);
                    checkedPassengers.remove(passenger);
                    checkedPositions.remove(new Integer(position));
                }else{
                    holder.mCkbPassenger.setChecked(true);
                    checkedPassengers.add(passenger);
                    checkedPositions.add(new Integer(position));
                }
                itemActionListener.onSelectionChanged(checkedPassengers);
            }
        });
        bindCheckListeners(holder, position);
        // The row index is stored as the tag so one listener shared by all rows can read back
        // which row's button was tapped.
        holder.mIvModifyPassenger.setTag(Integer.valueOf(position));
        holder.mIvModifyPassenger.setOnClickListener(modifyClickListener);
        holder.mIvDelPassenger.setTag(Integer.valueOf(position));
        holder.mIvDelPassenger.setOnClickListener(deleteClickListener);
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so the explicit setChecked calls
     * here force the box to match checkedPositions rather than trusting that toggle.
     */
    private void bindCheckListeners(final ItemViewHolder holder,final int position){
        holder.mCkbPassenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换勾选状态并通知监听者
                final PassenEntity.MemberTicketListEntity passenger = passengers.get(position);
                if(checkedPositions.contains(new Integer(position))){
                    holder.mCkbPassenger.setChecked(false);
                    checkedPassengers.remove(passenger);
                    checkedPositions.remove(new Integer(position));
                }else{
                    holder.mCkbPassenger.setChecked(true);
                    checkedPassengers.add(passenger);
                    checkedPositions.add(new Integer(position));
                }
                itemActionListener.onSelectionChanged(checkedPassengers);
            }
        });

        //默认乘车人
        holder.mCkbDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a non-default passenger only asks the listener to make it default. On
                // the current default, the box's own toggle has just cleared it, so it is set back
                // to ticked and the default cannot be removed from this row.
                if ("0".equals(passengers.get(position).getIs_default())){
                    itemActionListener.onSetDefaultRequested(passengers.get(position));
                }else {
                    holder.mCkbDefault.setChecked(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return passengers.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ckb_passenger)
        CheckBox mCkbPassenger;
        @BindView(R.id.ckb_default_passenger)
        CheckBox mCkbDefault;
        @BindView(R.id.tv_passenger_name)
        TextView mTvPassengerName;
        @BindView(R.id.tv_identity_card)
        TextView mTvIdentityCard;
        @BindView(R.id.tv_modify_passenger)
        TextView mIvModifyPassenger;
        @BindView(R.id.tv_del_passenger)
        TextView mIvDelPassenger;
        @BindView(R.id.tv_tic_type)
        TextView mTvTicType;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setItemActionListener(ItemActionListener listener){
        this.itemActionListener = listener;
    }

    public interface ItemActionListener {
        void onSetDefaultRequested(PassenEntity.MemberTicketListEntity passenger);

        /**
         * Receives the adapter's own checkedPassengers list, not a copy, so its contents change
         * with later taps.
         */
        void onSelectionChanged(List<PassenEntity.MemberTicketListEntity> passengers);
    }
}
