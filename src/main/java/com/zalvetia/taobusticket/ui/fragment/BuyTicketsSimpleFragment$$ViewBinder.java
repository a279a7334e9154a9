/*
 * Connects a BuyTicketsSimpleFragment to its inflated layout. bind returns a FragmentUnbinder
 * whose constructor does all the work: it finds each required view by id, casts it, and stores it
 * in the fragment's matching field. Six of those views also get a click listener that forwards to
 * the fragment's single onViewClicked method. The unbinder keeps its own references to those six
 * clickable views, so unbind can still detach their listeners after it has nulled every fragment
 * field. Binding must happen after the layout is inflated, and each binding can be undone exactly
 * once.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.view.SwipeViewPager;
import com.zalvetia.taobusticket.view.WrapHeightListView;

public class BuyTicketsSimpleFragment$$ViewBinder<T extends BuyTicketsSimpleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen at once inside the constructor, so a required view that is missing or has
    // the wrong type fails here at bind time rather than on first use.
    return new FragmentUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment until unbind runs; a null target is how the class records that the bindings
   * were already cleared.
   */
  protected static class FragmentUnbinder<T extends BuyTicketsSimpleFragment> implements Unbinder {
    protected T target;

    /**
     * Private copies of the views that carry click listeners, kept apart from the target's fields
     * so the listeners can be removed after those fields are set to null.
     */
    private View ivExchangeView;

    private View rlyAreaView;

    private View rlyDateView;

    private View tvStartStopView;

    private View tvEndStopView;

    private View tvStartTimeView;

    protected FragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.swipViewpage = finder.findRequiredViewAsType(source, R.id.swip_viewpage, "field 'swipViewpage'", SwipeViewPager.class);
      target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
      target.tvStartArea = finder.findRequiredViewAsType(source, R.id.tv_start_area, "field 'tvStartArea'", TextView.class);
      // One untyped local is reused for each clickable view so that the same object can both be
      // cast into the target field and keep a listener.
      View view;
      view = finder.findRequiredView(source, R.id.iv_exchange, "field 'ivExchange' and method 'onViewClicked'");
      target.ivExchange = finder.castView(view, R.id.iv_exchange, "field 'ivExchange'");
      ivExchangeView = view;
      // The debouncing listener filters rapid repeat taps before calling doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // All six listeners call the same method, which tells the views apart by id.
          target.onViewClicked(v);
        }
      });
      target.tvEndArea = finder.findRequiredViewAsType(source, R.id.tv_end_area, "field 'tvEndArea'", TextView.class);
      target.llyAreaShow = finder.findRequiredViewAsType(source, R.id.lly_area_show, "field 'llyAreaShow'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.rly_area, "field 'rlyArea' and method 'onViewClicked'");
      target.rlyArea = finder.castView(view, R.id.rly_area, "field 'rlyArea'");
      rlyAreaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
      view = finder.findRequiredView(source, R.id.rly_date, "field 'rlyDate' and method 'onViewClicked'");
      target.rlyDate = finder.castView(view, R.id.rly_date, "field 'rlyDate'");
      rlyDateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_start_stop, "field 'tvStartStop' and method 'onViewClicked'");
      target.tvStartStop = finder.castView(view, R.id.tv_start_stop, "field 'tvStartStop'");
      tvStartStopView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_end_stop, "field 'tvEndStop' and method 'onViewClicked'");
      target.tvEndStop = finder.castView(view, R.id.tv_end_stop, "field 'tvEndStop'");
      tvEndStopView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
      target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
      tvStartTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.wlvHot = finder.findRequiredViewAsType(source, R.id.wlv_hot, "field 'wlvHot'", WrapHeightListView.class);
      target.llyHot = finder.findRequiredViewAsType(source, R.id.lly_hot, "field 'llyHot'", LinearLayout.class);
      target.llyFilter = finder.findRequiredViewAsType(source, R.id.lly_filter, "field 'llyFilter'", LinearLayout.class);
      target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.xlist, "field 'mRecyclerView'", XRecyclerView.class);
      target.llEmpty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same instance throws instead of repeating the cleanup on null
      // references.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Dropping these fields lets the fragment release the old view hierarchy while the fragment
      // object itself stays alive.
      target.swipViewpage = null;
      target.tvHint = null;
      target.tvStartArea = null;
      target.ivExchange = null;
      target.tvEndArea = null;
      target.llyAreaShow = null;
      target.rlyArea = null;
      target.tvDate = null;
      target.rlyDate = null;
      target.tvStartStop = null;
      target.tvEndStop = null;
      target.tvStartTime = null;
      target.wlvHot = null;
      target.llyHot = null;
      target.llyFilter = null;
      target.mSwipeLayout = null;
      target.mRecyclerView = null;
      target.llEmpty = null;

      // Each removed listener held the target, so clearing it also breaks the view's reference
      // back to the fragment; this is done before the stored view reference is dropped.
      ivExchangeView.setOnClickListener(null);
      ivExchangeView = null;
      rlyAreaView.setOnClickListener(null);
      rlyAreaView = null;
      rlyDateView.setOnClickListener(null);
      rlyDateView = null;
      tvStartStopView.setOnClickListener(null);
      tvStartStopView = null;
      tvEndStopView.setOnClickListener(null);
      tvEndStopView = null;
      tvStartTimeView.setOnClickListener(null);
      tvStartTimeView = null;

      // Cleared last, so the guard at the top of unbind trips on any later call.
      this.target = null;
    }
  }
}
