/*
 * Lists the stops of one area, one row per StationDataEntity, and expands the row at
 * selectedPosition to show a selection mark and a bus-number search row. Row clicks go to a
 * listener set by the caller, which can read the position from the row's tag and pass it to
 * setSelectedPosition to move the selection. Each row's map icon opens StationMapActivity with
 * that stop's coordinates and name.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.StationRetEntity;
import com.zalvetia.taobusticket.ui.activity.StationMapActivity;

import java.util.List;

public class StationInfoAdapter extends RecyclerView.Adapter {

    private List<StationRetEntity.CityDataEntity.StationDataEntity> stations;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no row is expanded until a selection is made.
     */
    private int selectedPosition = -1;
    private Context context;
    private OnClickListener itemClickListener;

    public StationInfoAdapter(Context context, List<StationRetEntity.CityDataEntity.StationDataEntity> stations) {
        this.context = context;
        this.stations = stations;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_station_info, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
        return itemViewHolder;
    }

    public void bindItem(ItemViewHolder holder, int position) {
        // Declared final so that the anonymous map listener below can capture this row's station.
        final StationRetEntity.CityDataEntity.StationDataEntity station = stations.get(position);
        holder.tvArea.setText(station.getStop_name());
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(itemClickListener);
        // GONE rather than INVISIBLE collapses the mark and the search row, so unselected rows
        // take less height; both branches run because recycled rows keep their old visibility.
        if (selectedPosition == position) {
            holder.ivSelectStation.setVisibility(View.VISIBLE);
            holder.rlSearchBusNum.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelectStation.setVisibility(View.GONE);
            holder.rlSearchBusNum.setVisibility(View.GONE);
        }
        // A new listener is made on each bind so that a recycled row opens the map for the station
        // it shows now, not for the one it showed first.
        holder.ivStationMap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The coordinates and name are passed as strings under the keys latitude,
                // longitude and stationName, and the receiving screen must read the same keys.
                bundle.putString("latitude", station.getLat());
                bundle.putString("longitude", station.getLon());
                bundle.putString("stationName", station.getStop_name());

                Intent intent = new Intent(context, StationMapActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_tv_area)
        TextView tvArea;
        @BindView(R.id.iv_select_station)
        ImageView ivSelectStation;
        @BindView(R.id.rl_search_bus_num)
        RelativeLayout rlSearchBusNum;
        @BindView(R.id.iv_station_map)
        ImageView ivStationMap;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
