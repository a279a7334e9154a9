/*
 * Displays one photo per URL in photoUrls inside a RecyclerView, so the item count is the list
 * size. onCreateViewHolder inflates a row and hands it to ItemViewHolder, which exposes its
 * ImageView. onBindViewHolder resizes that view from the screen width, loads the URL into it and
 * tags the row with its position. The shared clickListener can then read which photo was tapped
 * from the clicked view's tag.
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
import com.zalvetia.taobusticket.util.DisplayUtil;
import com.zalvetia.taobusticket.util.ImageLoader;

import java.util.List;

public class BusPhotoAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> photoUrls;
    private View.OnClickListener clickListener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every holder comes from createItemViewHolder, so this cast holds; the view type is not
        // used to vary rows.
        BusPhotoAdapter.ItemViewHolder itemViewHolder = (BusPhotoAdapter.ItemViewHolder) holder;
        bindItemViewHolder(itemViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BusPhotoAdapter.ItemViewHolder itemViewHolder = createItemViewHolder(parent, viewType);
        return itemViewHolder;
    }

    public BusPhotoAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int position) {

        View v = inflater.inflate(R.layout.item_bus_photo_recyclerview, parent,
                false);
        ItemViewHolder holder = new ItemViewHolder(v);
        v.setOnClickListener(clickListener);
        return holder;
    }

    public void bindItemViewHolder(BusPhotoAdapter.ItemViewHolder holder, int position) {

        String busPhotoUrl = photoUrls.get(position);


        ViewGroup.LayoutParams layoutParams = holder.ivBusPhoto.getLayoutParams();
        // Integer maths runs left to right: on a 1080 px wide screen, 1080/3 = 360, times 2 = 720,
        // divided by 3 = 240 px high. The width is that 360 minus 20dp converted to pixels.
        layoutParams.height = DisplayUtil.getScreenWidth(context) / 3 * 2 / 3;
        layoutParams.width = DisplayUtil.getScreenWidth(context) / 3 - DisplayUtil.dpToPx(context,20.0F);
        holder.ivBusPhoto.setLayoutParams(layoutParams);
        ImageLoader.loadImage(context, busPhotoUrl, holder.ivBusPhoto);

        holder.itemView.setTag(position);
        // The listener set in createItemViewHolder is set again here on each bind.
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {

        return photoUrls.size();
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_bus_photo)
        ImageView ivBusPhoto;

        public ItemViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

}
