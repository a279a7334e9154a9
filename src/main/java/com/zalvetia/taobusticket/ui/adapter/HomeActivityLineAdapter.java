/*
 * Shows activity lines in a RecyclerView, one row per entry, with its start city, end city and
 * price. The RecyclerView's create and bind callbacks hand off to the public createItemViewHolder
 * and bindItemViewHolder. Binding fills the three texts from the entry at that position, tags the
 * row with the position and attaches the shared click listener, so one listener serves every row
 * and can read the tag to find the entry.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.ActivityLineEntity;

import java.util.List;

/**
 * 活动线路Adapter
 *
 */
public class HomeActivityLineAdapter extends RecyclerView.Adapter {

    private List<ActivityLineEntity.ActivityDataEntity> activities;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }


    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_home_rec_line_recyclerview,parent,false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }


    public void bindItemViewHolder(ItemViewHolder holder, int position){
        ActivityLineEntity.ActivityDataEntity entity = activities.get(position);
        holder.tvStartCity.setText(entity.getBegin_city_name());
        holder.tvArrivalCity.setText(entity.getEnd_city_name());
        holder.tvLinePrice.setText(entity.getPrice());
        // The tag is the adapter position at bind time, and it is refreshed whenever the row is
        // rebound.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);

    }


    @Override
    public int getItemCount() {
        // activities is read without a null check, so it must hold a list before the RecyclerView
        // asks for a count.
        return activities.size();
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_start_city)
        TextView tvStartCity;
        @BindView(R.id.tv_arrival_city)
        TextView tvArrivalCity;
        @BindView(R.id.tv_line_price)
        TextView tvLinePrice;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
