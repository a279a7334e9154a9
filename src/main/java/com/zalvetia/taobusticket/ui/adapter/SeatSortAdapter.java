/*
 * Shows each number in sortNumbers as a one-based label, tagging every bound cell with its list
 * position and attaching itemClickListener to it.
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

import java.util.List;

public class SeatSortAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Integer> sortNumbers;
    private LayoutInflater inflater;
    private View.OnClickListener itemClickListener;

    /**
     * The list is kept by reference, not copied.
     */
    public SeatSortAdapter(Context context, List<Integer> sortNumbers) {
        this.context = context;
        this.sortNumbers = sortNumbers;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        // Inflated with attachToRoot false because RecyclerView adds the item view to the parent
        // itself.
        final View view = inflater.inflate(R.layout.recyclerview_item_seat_sort, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(view);
        view.setOnClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSort((ItemViewHolder) holder, position);
    }

    public void bindSort(final ItemViewHolder holder,final int position){
        final int sortNumber = sortNumbers.get(position);
        // Stored numbers are zero-based: a stored 0 shows as "1" and 4 shows as "5".
        holder.mTvSortNo.setText(String.valueOf((sortNumber + 1)));
        // The tag holds the list position, not the number shown, so a listener reading it gets an
        // index into sortNumbers.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return sortNumbers.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_sort_no)
        TextView mTvSortNo;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
