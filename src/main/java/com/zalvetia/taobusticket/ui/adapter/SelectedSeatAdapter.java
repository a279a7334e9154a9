/*
 * Shows the chosen seats as a RecyclerView list, one row per SelectedSeatEntity with its seat text
 * and a cancel icon. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder
 * through the public createItemViewHolder and bindItem helpers. Click handling is left to the
 * caller: each row and its cancel icon carry their position as a view tag, so one shared listener
 * can tell which seat was touched.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.SelectedSeatEntity;

import java.util.List;

public class SelectedSeatAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; getItemCount reads its size live, so after changing the list
     * the owner must notify the adapter before rows and tags match again.
     */
    private List<SelectedSeatEntity> selectedSeats;
    private LayoutInflater inflater;
    private Context context;
    private OnClickListener itemClickListener;
    private OnClickListener cancelClickListener;
    public SelectedSeatAdapter(Context context, List<SelectedSeatEntity> selectedSeats) {
        this.context = context;
        this.selectedSeats = selectedSeats;
        this.inflater = LayoutInflater.from(context);
    }

    public void setCancelClickListener(OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_selected_seat, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
        itemView.setOnClickListener(itemClickListener);
        return itemViewHolder;
    }

    public void bindItem(ItemViewHolder holder, int position) {
        SelectedSeatEntity selectedSeatEntity = selectedSeats.get(position);
        holder.tvItemName.setText(selectedSeatEntity.getSelectedSeat());
        // The position is stored as a boxed Integer tag that a listener can read back with
        // getTag(); it is only refreshed when the row is rebound.
        holder.itemView.setTag(position);
        holder.ivCancelSeat.setTag(position);
        // Listeners are set again on every bind because a recycled holder keeps whatever the
        // previous row set.
        holder.ivCancelSeat.setOnClickListener(cancelClickListener);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return selectedSeats.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an ItemViewHolder.
        bindItem((ItemViewHolder) holder, position);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_name)
        TextView tvItemName;
        @BindView(R.id.iv_cancel_seat)
        ImageView ivCancelSeat;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
