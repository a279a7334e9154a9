/*
 * Fills and clears the five row views of a bus-choice holder. bind passes the holder to an
 * unbinder whose constructor looks up each view by id in the source and assigns it to the matching
 * holder field. unbind later sets those five fields back to null.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class ChooseBusAdapter$ItemViewHolder$$ViewBinder<T extends ChooseBusAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ChooseBusItemUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the holder only until unbind, so the holder can tell whether its bindings were already
   * cleared.
   */
  protected static class ChooseBusItemUnbinder<T extends ChooseBusAdapter.ItemViewHolder> implements Unbinder {
    protected T holder;

    protected ChooseBusItemUnbinder(T holder, Finder finder, Object source) {
      this.holder = holder;

      // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
      // has another type. The row layout must therefore hold all five ids.
      holder.tvBusType = finder.findRequiredViewAsType(source, R.id.tv_bus_type, "field 'tvBusType'", TextView.class);
      holder.tvBusPrice = finder.findRequiredViewAsType(source, R.id.tv_bus_price, "field 'tvBusPrice'", TextView.class);
      holder.ivBusMinus = finder.findRequiredViewAsType(source, R.id.iv_bus_minus, "field 'ivBusMinus'", ImageView.class);
      holder.tvBusNum = finder.findRequiredViewAsType(source, R.id.tv_bus_num, "field 'tvBusNum'", TextView.class);
      holder.ivBusPlus = finder.findRequiredViewAsType(source, R.id.iv_bus_plus, "field 'ivBusPlus'", ImageView.class);
    }

    @Override
    public void unbind() {
      T holder = this.holder;
      // A second unbind finds the holder already cleared and throws instead of doing nothing.
      if (holder == null) throw new IllegalStateException("Bindings already cleared.");

      holder.tvBusType = null;
      holder.tvBusPrice = null;
      holder.ivBusMinus = null;
      holder.tvBusNum = null;
      holder.ivBusPlus = null;

      this.holder = null;
    }
  }
}
