/*
 * Binds the three views of an OrderRefundedFragment from the inflated layout into its
 * package-private fields, and returns an Unbinder that nulls them again so the fragment drops its
 * view references.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;

public class OrderRefundedFragment$$ViewBinder<T extends OrderRefundedFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends OrderRefundedFragment> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: ButterKnife throws if the id is missing or the view has another
      // type, and it names the field in the message.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.ticket_order_list, "field 'mRecyclerView'", XRecyclerView.class);
      target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
      target.mLlOrder = finder.findRequiredViewAsType(source, R.id.ll_order, "field 'mLlOrder'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.mSwipeLayout = null;
      target.mLlOrder = null;

      this.target = null;
    }
  }
}
