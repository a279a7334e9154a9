/*
 * Lists saved line records in a RecyclerView, one row per record, showing the start and arrival
 * places. The RecyclerView's create and bind callbacks delegate to createItemViewHolder and
 * bindItemViewHolder. Binding writes the texts, tags the row with its position and attaches the
 * one listener given through setClickListener, so that listener can tell rows apart by the tag.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.greendao.entity.LineRecordEntity;

import java.util.List;

/**
 * 历史线路Adapter
 *
 */
public class HistoryLineAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LineRecordEntity> lineRecords;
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

    /**
     * Takes effect only for rows bound after the call, since the listener is attached in
     * bindItemViewHolder.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public HistoryLineAdapter(Context context, List<LineRecordEntity> datas) {
        this.context = context;
        this.lineRecords = datas;
        inflater = LayoutInflater.from(this.context);
    }


    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_home_bus_line_recyclerview,parent,false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }


    public void bindItemViewHolder(ItemViewHolder holder, int position){
        LineRecordEntity lineRecordEntity = lineRecords.get(position);
        // Address and district name are joined by one space, so "A" and "B" give "A B".
        holder.tvStartCity.setText(lineRecordEntity.getStartAddr() + " " + lineRecordEntity.getStartDisName());
        holder.tvArrivalCity.setText(lineRecordEntity.getArrivalAddr() +" " + lineRecordEntity.getArrivalDisName());
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }


    @Override
    public int getItemCount() {
        // The list from the constructor is read without a null check, so it must not be null.
        return lineRecords.size();
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_start_city)
        TextView tvStartCity;
        @BindView(R.id.tv_arrival_city)
        TextView tvArrivalCity;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
