/*
 * Fills and clears the four row views of a comment-list holder. bind passes the holder to an
 * unbinder that looks up the head image and three text views by id and stores them on the holder.
 * unbind sets them to null and drops the holder reference.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class CommentListAdapter$ItemViewHolder$$ViewBinder<T extends CommentListAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CommentListItemUnbinder<>(target, finder, source);
  }

  protected static class CommentListItemUnbinder<T extends CommentListAdapter.ItemViewHolder> implements Unbinder {
    protected T holder;

    protected CommentListItemUnbinder(T holder, Finder finder, Object source) {
      this.holder = holder;

      // Each lookup throws, naming the quoted field, if the view is absent or of the wrong type.
      holder.ivHeadImg = finder.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
      holder.tvCommentId = finder.findRequiredViewAsType(source, R.id.tv_comment_id, "field 'tvCommentId'", TextView.class);
      holder.tvCommentContent = finder.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
      holder.tvCommentTime = finder.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    }

    @Override
    public void unbind() {
      T holder = this.holder;
      // A repeated unbind throws, since the holder reference was cleared by the first call.
      if (holder == null) throw new IllegalStateException("Bindings already cleared.");

      holder.ivHeadImg = null;
      holder.tvCommentId = null;
      holder.tvCommentContent = null;
      holder.tvCommentTime = null;

      this.holder = null;
    }
  }
}
