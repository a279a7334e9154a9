/*
 * Lists addresses by name and address text and highlights rows whose entity is flagged as
 * selected. A selected row gets a gray background and a visible confirm button. Other rows get
 * white and hide the button. The row and the confirm button both carry the row index as a tag and
 * report clicks to listeners set by the caller.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.AddressEntity;

import java.util.List;

public class ChooseLocAddrAdapter extends RecyclerView.Adapter<ChooseLocAddrAdapter.ItemViewHolder> {

    private LayoutInflater inflater;

    private View.OnClickListener itemClickListener, confirmClickListener;

    private List<AddressEntity> addressList;

    private Context context;

    public ChooseLocAddrAdapter(Context context, List<AddressEntity> addressList){
        this.context = context;

        this.addressList = addressList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * 生成item ViewHolder
     */
    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_choose_loc_addr, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        // bindItem reattaches the item listener on every bind, so a listener set after the holder
        // was created still reaches the row once it is bound.
        view.setOnClickListener(itemClickListener);
        return viewHolder;
    }


    /**
     * 绑定item数据和事件
     */

    public void bindItem(ItemViewHolder holder, int position) {

        AddressEntity addressEntity = addressList.get(position);
        holder.mTvLocAddr.setText(addressEntity.getName());
        holder.mTvLocDistrict.setText(addressEntity.getAddress());


        // The highlight follows the entity's own selected flag. The adapter keeps no selection
        // state, so moving the highlight means changing the flags and notifying the adapter.
        if(addressEntity.isSelect()){
            holder.mRlChooseAddr.setBackgroundColor(context.getResources().getColor(R.color.main_gray_bg));
            holder.mTvConfirm.setVisibility(View.VISIBLE);
            holder.mTvConfirm.setTag(position);
            // The confirm listener is attached only while the button is visible.
            holder.mTvConfirm.setOnClickListener(confirmClickListener);
        }else{
            // Background and visibility are reset here because a recycled holder keeps the look of
            // the row it last showed.
            holder.mRlChooseAddr.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.mTvConfirm.setVisibility(View.GONE);
        }

        // The boxed index lets the shared item listener tell which address was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(itemClickListener);
    }


    @Override
    public int getItemCount() {
        return addressList.size();
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_loc_addr)
        TextView mTvLocAddr;
        @BindView(R.id.tv_loc_district)
        TextView mTvLocDistrict;
        @BindView(R.id.tv_confirm)
        TextView mTvConfirm;
        @BindView(R.id.rl_choose_addr)
        RelativeLayout mRlChooseAddr;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
