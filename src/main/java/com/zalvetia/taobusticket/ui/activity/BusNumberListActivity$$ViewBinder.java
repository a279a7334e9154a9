/*
 * Connects a BusNumberListActivity to its inflated layout. bind creates a ViewUnbinder, and its
 * constructor looks up each view by resource id in the source, casts it into the matching field of
 * the target, and routes clicks on seven of those views to the single target.onClick method. The
 * unbinder keeps its own references to the clickable views, so unbind can later null the target's
 * fields, detach those listeners and let go of the target. Each bind is meant to be paired with
 * one unbind.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;

public class BusNumberListActivity$$ViewBinder<T extends BusNumberListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable views for one binding. A non-null target means the bindings
   * are still active.
   */
  protected static class ViewUnbinder<T extends BusNumberListActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable views are kept here, apart from the target's fields, so unbind can clear their
     * listeners. ll_bus_date has no field on the target at all, so this is the only place its view
     * is held.
     */
    private View tvPrevDateView;

    private View tvNextDateView;

    private View tvStartStationView;

    private View tvEndStationView;

    private View tvStartTimeView;

    private View tvStationSortView;

    private View llBusDateView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required, so a layout missing any of these ids fails here at bind time
      // rather than later with a null field. Where a view both fills a field and takes a click,
      // one findRequiredView result is reused for the cast and for the listener.
      View view;
      view = finder.findRequiredView(source, R.id.tv_prev_date, "field 'tvPrevDate' and method 'onClick'");
      target.tvPrevDate = finder.castView(view, R.id.tv_prev_date, "field 'tvPrevDate'");
      tvPrevDateView = view;
      // All seven click listeners forward to the same target.onClick, which tells the views apart
      // by id. The debouncing base class passes repeat clicks in quick succession through as a
      // single doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tvNowDay = finder.findRequiredViewAsType(source, R.id.tv_now_day, "field 'tvNowDay'", TextSwitcher.class);
      view = finder.findRequiredView(source, R.id.tv_next_date, "field 'tvNextDate' and method 'onClick'");
      target.tvNextDate = finder.castView(view, R.id.tv_next_date, "field 'tvNextDate'");
      tvNextDateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.bus_recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
      target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
      view = finder.findRequiredView(source, R.id.tv_start_station, "field 'tvStartStation' and method 'onClick'");
      target.tvStartStation = finder.castView(view, R.id.tv_start_station, "field 'tvStartStation'");
      tvStartStationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.llSort = finder.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_end_station, "field 'mTvEndStation' and method 'onClick'");
      target.mTvEndStation = finder.castView(view, R.id.tv_end_station, "field 'mTvEndStation'");
      tvEndStationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onClick'");
      target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
      tvStartTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_station_sort, "field 'mTvStationSort' and method 'onClick'");
      target.mTvStationSort = finder.castView(view, R.id.tv_station_sort, "field 'mTvStationSort'");
      tvStationSortView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mLlTripList = finder.findRequiredViewAsType(source, R.id.ll_trip_list, "field 'mLlTripList'", LinearLayout.class);
      // This view is bound only for its click and has no field on the target, so the lookup
      // description names the method alone.
      view = finder.findRequiredView(source, R.id.ll_bus_date, "method 'onClick'");
      llBusDateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      // unbind ends by nulling target, so a second call finds null and throws rather than passing
      // silently.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvPrevDate = null;
      target.tvNowDay = null;
      target.tvNextDate = null;
      target.mRecyclerView = null;
      target.mSwipeLayout = null;
      target.tvStartStation = null;
      target.llSort = null;
      target.mTvEndStation = null;
      target.mTvStartTime = null;
      target.mTvStationSort = null;
      target.mLlTripList = null;

      // Listeners are detached before the references are dropped, so these views no longer call
      // back into the activity once it is unbound.
      tvPrevDateView.setOnClickListener(null);
      tvPrevDateView = null;
      tvNextDateView.setOnClickListener(null);
      tvNextDateView = null;
      tvStartStationView.setOnClickListener(null);
      tvStartStationView = null;
      tvEndStationView.setOnClickListener(null);
      tvEndStationView = null;
      tvStartTimeView.setOnClickListener(null);
      tvStartTimeView = null;
      tvStationSortView.setOnClickListener(null);
      tvStationSortView = null;
      llBusDateView.setOnClickListener(null);
      llBusDateView = null;

      // Clearing target last is what arms the already-cleared check above for any later call.
      this.target = null;
    }
  }
}
