/*
 * Binds NoticeActivity's mRecyclerView and mSwipeLayout to the views with ids notice_recyclerView
 * and swipe_container in source, and unbind nulls both fields again. Each lookup is required and
 * cast to the field's declared type.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new NoticeBinder<>(target, finder, source);
  }

  protected static class NoticeBinder<T extends NoticeActivity> implements Unbinder {
    protected T target;

    protected NoticeBinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.notice_recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
      target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target doubles as the cleared flag, so a second unbind throws instead of silently nulling
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.mSwipeLayout = null;

      this.target = null;
    }
  }
}
