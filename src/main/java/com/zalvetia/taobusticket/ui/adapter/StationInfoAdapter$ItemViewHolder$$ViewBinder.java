/*
 * Connects a StationInfoAdapter.ItemViewHolder to its four views: the station label, the selection
 * mark, the bus-number search row and the map icon. Each is looked up by id in the source as a
 * required view of the given type and written into the holder; unbind nulls all four and the
 * binding's target, so it can run only once.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class StationInfoAdapter$ItemViewHolder$$ViewBinder<T extends StationInfoAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new StationInfoViewBinding<>(target, finder, source);
  }

  protected static class StationInfoViewBinding<T extends StationInfoAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    protected StationInfoViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.tvArea = finder.findRequiredViewAsType(source, R.id.item_tv_area, "field 'tvArea'", TextView.class);
      target.ivSelectStation = finder.findRequiredViewAsType(source, R.id.iv_select_station, "field 'ivSelectStation'", ImageView.class);
      target.rlSearchBusNum = finder.findRequiredViewAsType(source, R.id.rl_search_bus_num, "field 'rlSearchBusNum'", RelativeLayout.class);
      // If any of these ids is missing from the row layout, findRequiredViewAsType fails here and
      // the holder is never fully bound.
      target.ivStationMap = finder.findRequiredViewAsType(source, R.id.iv_station_map, "field 'ivStationMap'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvArea = null;
      target.ivSelectStation = null;
      target.rlSearchBusNum = null;
      target.ivStationMap = null;

      this.target = null;
    }
  }
}
