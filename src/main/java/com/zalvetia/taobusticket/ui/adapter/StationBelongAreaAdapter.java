/*
 * Lists area names from CityDataEntity items and marks one row as selected by giving it a white
 * background, while the rest stay light gray. The caller registers one click listener for all
 * rows, which can read the row index from each row's tag, and reports the choice back through
 * setSelectedPosition.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.StationRetEntity;

import java.util.List;

public class StationBelongAreaAdapter extends RecyclerView.Adapter {

    private List<StationRetEntity.CityDataEntity> cities;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first area is highlighted before any selection is made; an index past
     * the end of the list highlights nothing.
     */
    private int selectedPosition = 0;
    private Context context;
    private OnClickListener itemClickListener;

    public StationBelongAreaAdapter(Context context, List<StationRetEntity.CityDataEntity> cities) {
        this.context = context;
        this.cities = cities;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh is used so the previously highlighted row is rebound too and loses its
        // white background.
        notifyDataSetChanged();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_station_area, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
        return itemViewHolder;
    }

    public void bindItem(ItemViewHolder holder, int position) {
        StationRetEntity.CityDataEntity cityDataEntity = cities.get(position);
        holder.tvArea.setText(cityDataEntity.getDistrict_name());
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(itemClickListener);
        // Both branches set a background because a recycled row would otherwise keep the highlight
        // from the row it showed before. For example, after setSelectedPosition(2), row 2 turns
        // white and row 0 goes back to gray.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundResource(R.color.white);
        } else {
            holder.itemView.setBackgroundResource(R.color.lightest_gray);
        }
    }

    @Override
    public int getItemCount() {
        return cities.size();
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

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
