/*
 * Binds and clears the three views used by the order list fragment: the recycler list, the swipe
 * container and the empty-state layout. bind hands the work to an unbinder whose constructor finds
 * each view by id in the source and casts it to the field's type, and the lookup fails if any view
 * is absent. unbind sets all three fields to null and then releases the target.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;

public class BuyTicketDisableOrderFragment$$ViewBinder<T extends com.zalvetia.taobusticket.ui.fragment.BuyTicketDisableOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new com.zalvetia.taobusticket.ui.fragment.BuyTicketDisableOrderFragment$$ViewBinder.DisableOrderFragmentUnbinder<>(target, finder, source);
  }

  protected static class DisableOrderFragmentUnbinder<T extends com.zalvetia.taobusticket.ui.fragment.BuyTicketDisableOrderFragment> implements Unbinder {
    protected T target;

    protected DisableOrderFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.chartered_order_list, "field 'mRecyclerView'", XRecyclerView.class);
      target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
      target.mEmptySourceLayout = finder.findRequiredViewAsType(source, R.id.ll_empty_source, "field 'mEmptySourceLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means this unbinder has already been used, which makes unbinding a one-shot
      // operation.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.mSwipeLayout = null;
      target.mEmptySourceLayout = null;

      // Clearing the reference lets the fragment be collected and marks the bindings as gone.
      this.target = null;
    }
  }
}
