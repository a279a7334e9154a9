/*
 * Binds a notice-row holder to its image and text views by resource id and releases them later.
 * bind returns an Unbinder whose constructor looks each view up with findRequiredViewAsType, which
 * fails if a view is missing or of another type. unbind nulls both fields and the stored holder.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class NoticeAdapter$ItemViewHolder$$ViewBinder<T extends NoticeAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new NoticeItemViewHolderUnbinder<>(target, finder, source);
  }

  protected static class NoticeItemViewHolderUnbinder<T extends NoticeAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    protected NoticeItemViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ivNoticeImg = finder.findRequiredViewAsType(source, R.id.iv_notice_img, "field 'ivNoticeImg'", ImageView.class);
      target.tvNoticeContent = finder.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Once target is null the bindings are gone, so another unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivNoticeImg = null;
      target.tvNoticeContent = null;

      this.target = null;
    }
  }
}
