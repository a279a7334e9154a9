/*
 * Lists system notices in a RecyclerView, one row per notice, showing its text. The RecyclerView's
 * create and bind callbacks delegate to createItemViewHolder and bindItemViewHolder. The click
 * listener is attached to each row when the row is created, and binding only sets the notice
 * content.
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
import com.zalvetia.taobusticket.bean.NoticeEntity;

import java.util.List;

/**
 * 系统公告Adapter
 *
 */
public class NoticeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NoticeEntity> notices;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Must be called before rows are created: createItemViewHolder attaches the listener once per
     * row, so rows made earlier keep the old one.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public NoticeAdapter(Context context, List<NoticeEntity> datas) {
        this.context = context;
        this.notices = datas;
        inflater = LayoutInflater.from(this.context);
    }


    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_notice_recyclerview,parent,false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // No position tag is set on the row, so the listener cannot read the clicked position from
        // the view's tag.
        view.setOnClickListener(clickListener);
        return holder;
    }


    public void bindItemViewHolder(ItemViewHolder holder, int position){
        NoticeEntity entity = notices.get(position);
        holder.tvNoticeContent.setText(entity.getNoticeContent());

    }


    @Override
    public int getItemCount() {
        // notices is read without a null check, so the constructor must receive a list.
        return notices.size();
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_notice_img)
        ImageView ivNoticeImg;
        @BindView(R.id.tv_notice_content)
        TextView tvNoticeContent;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
