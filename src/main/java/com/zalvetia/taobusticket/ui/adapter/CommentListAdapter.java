/*
 * Shows each comment entity as a row with its id, content and time text. The comment list comes
 * from the constructor, is held by reference and is read by index on each bind. itemClickListener
 * is read once, when each holder is created.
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
import com.zalvetia.taobusticket.bean.CommentEntity;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ItemViewHolder> {
    private LayoutInflater inflater;

    private View.OnClickListener itemClickListener;

    private Context context;

    private List<CommentEntity> commentList;




    public CommentListAdapter(Context context, List<CommentEntity> commentList){
        this.context = context;
        this.commentList = commentList;

        this.inflater = LayoutInflater.from(context);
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
        View view = inflater.inflate(R.layout.item_comment_listview, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        view.setOnClickListener(itemClickListener);
        return viewHolder;
    }


    /**
     * 绑定item数据
     */

    public void bindItem(ItemViewHolder holder, int position) {

        // position must lie within commentList; getItemCount reports that list's size, which keeps
        // requested positions in range.
        CommentEntity commentEntity = commentList.get(position);

        // The three texts come straight from the entity getters with no formatting.
        holder.tvCommentId.setText(commentEntity.getCommentId());
        holder.tvCommentContent.setText(commentEntity.getCommentContent());
        holder.tvCommentTime.setText(commentEntity.getCommentTime());
    }


    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * The annotated fields are not private because the view binder writes them directly;
     * ButterKnife.bind fills them from the inflated row.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head_img)
        ImageView ivHeadImg;
        @BindView(R.id.tv_comment_id)
        TextView tvCommentId;
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
