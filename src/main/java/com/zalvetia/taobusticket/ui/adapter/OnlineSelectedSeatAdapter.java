/*
 * Shows a list of seat entries in a RecyclerView, one row per entry, labelled with the seat's
 * number. Rows are inflated from a fixed layout and their views are bound through ButterKnife in
 * the holder's constructor. A single click listener is shared by every row. Each row stores its
 * adapter position as the view tag, so the listener can tell which seat was tapped.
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
import com.zalvetia.taobusticket.bean.SeatDataEntity;

import java.util.List;

public class OnlineSelectedSeatAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This list must be non-null, because getItemCount calls size on it directly.
     */
    private List<SeatDataEntity.SeatColBean> items;
    private LayoutInflater inflater;
    private View.OnClickListener itemClickListener;

    public OnlineSelectedSeatAdapter(Context context, List<SeatDataEntity.SeatColBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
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

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_online_selected_seat, parent, false);
        ItemViewHolder itemHolder = new ItemViewHolder(convertView);
        // The listener is also set again in bindItem, so a listener supplied after this row was
        // created still reaches it once the row is bound.
        convertView.setOnClickListener(itemClickListener);
        return itemHolder;
    }

    public void bindItem(ItemViewHolder holder, int position) {
        SeatDataEntity.SeatColBean seatColBean = items.get(position);
        // The seat number is shown with a suffix after it: a seat whose getNo is 12 shows as 12
        // followed by that suffix.
        holder.tvItemName.setText(seatColBean.getNo()+"号");
        // The tag is rewritten on every bind because holders are recycled. A stale position would
        // point the shared listener at the wrong seat.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_name)
        TextView tvItemName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
