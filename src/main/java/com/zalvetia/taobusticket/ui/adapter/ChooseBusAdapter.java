/*
 * Shows one row per bus fare setting, with its seat capacity, starting price and selected count,
 * plus minus and plus buttons. The fare list and the count map come from the constructor and are
 * held by reference, and the fare entities are updated in place. While prefill is on, every bind
 * copies a count from the map into the entity. The caller's minus and plus listeners get the row
 * index through each button's tag. disablePrefill stops the copying and rebinds every row.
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
import com.zalvetia.taobusticket.bean.BusFareRetEntity;

import java.util.List;
import java.util.Map;

public class ChooseBusAdapter extends RecyclerView.Adapter<ChooseBusAdapter.ItemViewHolder> {

    private LayoutInflater inflater;

    private View.OnClickListener minusClickListener, plusClickListener, itemClickListener;

    private List<BusFareRetEntity.FareSettingsEntity> fareList;

    /**
     * Counts keyed by seat capacity as text. Values under a matching key must be Double instances,
     * or the cast in bindItem throws ClassCastException.
     */
    private Map<String, Object> selectionCounts;

    /**
     * While true, bindItem overwrites each matching entity's count from selectionCounts on every
     * bind.
     */
    private boolean prefillEnabled = true;

    private Context context;

    public ChooseBusAdapter(Context context, List<BusFareRetEntity.FareSettingsEntity> fareList, Map<String, Object> selectionCounts){
        this.context = context;
        this.fareList = fareList;
        this.selectionCounts = selectionCounts;
        this.inflater = LayoutInflater.from(context);
    }

    public void setMinusClickListener(View.OnClickListener minusClickListener) {
        this.minusClickListener = minusClickListener;
    }

    public void setPlusClickListener(View.OnClickListener plusClickListener) {
        this.plusClickListener = plusClickListener;
    }

    /**
     * After this, counts changed on the entities are no longer reset from selectionCounts when a
     * row is rebound. notifyDataSetChanged then redraws all rows with the entities' current
     * counts.
     */
    public void disablePrefill(){
        prefillEnabled = false;
        notifyDataSetChanged();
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
        View view = inflater.inflate(R.layout.item_choose_bus, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        view.setOnClickListener(itemClickListener);
        return viewHolder;
    }


    /**
     * 绑定item数据和事件
     */

    public void bindItem(ItemViewHolder holder, int position) {

        BusFareRetEntity.FareSettingsEntity fareSettingsEntity = fareList.get(position);

        // The map key is the capacity as text. For example, an int capacity of 45 and a map
        // holding "45" mapped to 2.0 set the entity's count to 2.
        String type = String.valueOf(fareSettingsEntity.getVehicleCap());
        // A null or empty map, prefill turned off, or a capacity with no key all leave the
        // entity's current count as it is.
        if(null != selectionCounts && selectionCounts.size() > 0 && prefillEnabled && selectionCounts.containsKey(type)) {
            fareSettingsEntity.setSelectNums(((Double) selectionCounts.get(type)).intValue());
        }

        // Labels read as the capacity followed by "seat bus", for example "45座巴士", and the base
        // fare followed by "yuan and up per vehicle per day".
        holder.tvBusType.setText(fareSettingsEntity.getVehicleCap() + "座巴士");
        holder.tvBusPrice.setText(fareSettingsEntity.getBaseFare() + "元起/辆/天");
        holder.tvBusNum.setText(fareSettingsEntity.getSelectNums() + "");

        // Both branches set all three colors because a recycled holder keeps the colors of the row
        // it last showed.
        if(fareSettingsEntity.getSelectNums() > 0){
            holder.tvBusType.setTextColor(context.getResources().getColor(R.color.btn_orange_nor));
            holder.tvBusPrice.setTextColor(context.getResources().getColor(R.color.btn_orange_nor));
            holder.tvBusNum.setTextColor(context.getResources().getColor(R.color.text_red));
        }else{
            holder.tvBusType.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.tvBusPrice.setTextColor(context.getResources().getColor(R.color.text_dark));
            holder.tvBusNum.setTextColor(context.getResources().getColor(R.color.text_dark));
        }

        // The row index is boxed into each button's tag so one listener shared by every row can
        // recover which fare was tapped.
        holder.ivBusMinus.setTag(position);
        holder.ivBusPlus.setTag(position);
        holder.ivBusMinus.setOnClickListener(minusClickListener);
        holder.ivBusPlus.setOnClickListener(plusClickListener);
    }


    @Override
    public int getItemCount() {
        // Sizes the list passed in, not a copy, so changes to it show only after the adapter is
        // notified.
        return fareList.size();
    }

    /**
     * The annotated fields are not private because the view binder assigns them directly;
     * ButterKnife.bind fills them from the inflated row.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_bus_type)
        TextView tvBusType;
        @BindView(R.id.tv_bus_price)
        TextView tvBusPrice;
        @BindView(R.id.iv_bus_minus)
        ImageView ivBusMinus;
        @BindView(R.id.tv_bus_num)
        TextView tvBusNum;
        @BindView(R.id.iv_bus_plus)
        ImageView ivBusPlus;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
