/*
 * Connects ChooseStationActivity's view fields to the views in its layout and later disconnects
 * them. bind creates a Binding. The Binding's constructor looks up each required view by id
 * through the Finder, stores it in the target's field, and sends clicks on the buy-ticket view to
 * the activity's onClick. unbind may be called only once; it nulls those same fields and detaches
 * the listener.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.widgets.CircleProgressView;

/**
 * Each call returns a new Binding, and the caller keeps it as an Unbinder so it can release
 * exactly these views later.
 */
public class ChooseStationActivity$$ViewBinder<T extends ChooseStationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends ChooseStationActivity> implements Unbinder {
    protected T target;

    /**
     * Kept separately so unbind can still detach the click listener after it has already nulled
     * the target's tvBuyTicket field.
     */
    private View viewTvBuyTicket;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mAreaRecyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview_area, "field 'mAreaRecyclerview'", RecyclerView.class);
      target.mStationRecyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview_station, "field 'mStationRecyclerview'", XRecyclerView.class);
      // The buy-ticket view is looked up once and reused for both the field and the click
      // listener, so the description names both uses. A missing id makes the lookup throw with
      // that text.
      view = finder.findRequiredView(source, R.id.tv_buy_ticket, "field 'tvBuyTicket' and method 'onClick'");
      target.tvBuyTicket = finder.castView(view, R.id.tv_buy_ticket, "field 'tvBuyTicket'");
      viewTvBuyTicket = view;
      // The debouncing listener drops repeated clicks that arrive in quick succession, so fast
      // taps do not run onClick several times.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tvStartArea = finder.findRequiredViewAsType(source, R.id.tv_start_area, "field 'tvStartArea'", TextView.class);
      target.tvStartStation = finder.findRequiredViewAsType(source, R.id.tv_start_station, "field 'tvStartStation'", TextView.class);
      target.rlUpBus = finder.findRequiredViewAsType(source, R.id.rl_up_bus, "field 'rlUpBus'", RelativeLayout.class);
      target.tvEndArea = finder.findRequiredViewAsType(source, R.id.tv_end_area, "field 'tvEndArea'", TextView.class);
      target.tvEndStation = finder.findRequiredViewAsType(source, R.id.tv_end_station, "field 'tvEndStation'", TextView.class);
      target.rlDownBus = finder.findRequiredViewAsType(source, R.id.rl_down_bus, "field 'rlDownBus'", RelativeLayout.class);
      target.mCircleProgress = finder.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgressView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails here because the first one set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAreaRecyclerview = null;
      target.mStationRecyclerview = null;
      target.tvBuyTicket = null;
      target.tvStartArea = null;
      target.tvStartStation = null;
      target.rlUpBus = null;
      target.tvEndArea = null;
      target.tvEndStation = null;
      target.rlDownBus = null;
      target.mCircleProgress = null;

      // The listener is removed before the reference is dropped, so the view no longer holds a
      // path back to the activity through the anonymous listener.
      viewTvBuyTicket.setOnClickListener(null);
      viewTvBuyTicket = null;

      this.target = null;
    }
  }
}
