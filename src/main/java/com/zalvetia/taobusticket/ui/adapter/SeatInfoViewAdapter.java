/*
 * Draws one seat cell per entry of seatColumns, choosing a sold, selected or free icon, or no
 * image when the entry has no seat number. Each bound cell carries its position as tag and the
 * listener given to setItemClickListener. That listener is read at bind time, so it must be set
 * before cells are bound, and cells already bound keep the old listener until they rebind.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.bean.SeatDataEntity;
import com.zalvetia.taobusticket.util.StringUtil;

import java.util.List;

public class SeatInfoViewAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SeatDataEntity.SeatColBean> seatColumns;
    private LayoutInflater inflater;
    private View.OnClickListener itemClickListener;

    /**
     * The list is kept by reference; changes made by the caller show only after the adapter is
     * notified.
     */
    public SeatInfoViewAdapter(Context context, List<SeatDataEntity.SeatColBean> seatColumns) {
        this.context = context;
        this.seatColumns = seatColumns;
        inflater = LayoutInflater.from(context);
    }

    public void setItemClickListener(View.OnClickListener listener){
        itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        final View view = inflater.inflate(R.layout.recyclerview_item_seat, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(view);
        view.setOnClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSeat((ItemViewHolder) holder, position);
    }

    public void bindSeat(final ItemViewHolder holder,final int position){
        final SeatDataEntity.SeatColBean seatCol = seatColumns.get(position);

        // Any entry that StringUtil.isNotEmpty rejects for its number is drawn as an empty cell.
        if (StringUtil.isNotEmpty(seatCol.getNo())){//存在座位数据
            // Status "1" wins over isSelected, so a sold seat always shows the sold icon.
            if ("1".equals(seatCol.getSeatStatus())){//售出
                holder.mIvSeat.setImageResource(R.drawable.seat_ico_sell_b);
            }else {
                if (seatCol.isSelected()){//选中
                    holder.mIvSeat.setImageResource(R.drawable.seat_ico_unchoosable_s);
                }else {
                    holder.mIvSeat.setImageResource(R.drawable.seat_ico_choosable_s);
                }
            }
        }else {
            // Clearing the drawable stops a recycled cell from showing the previous seat's icon.
            holder.mIvSeat.setImageDrawable(null);
        }
        // Position is boxed into the tag, so a listener reads it back as an Integer.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return seatColumns.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_seat)
        ImageView mIvSeat;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
