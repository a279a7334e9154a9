/*
 * Connects a StationBelongAreaAdapter.ItemViewHolder to its single area label: the binding finds
 * the view by id in the source and stores it in tvArea, and unbind nulls that field and the
 * binding's own target reference.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class StationBelongAreaAdapter$ItemViewHolder$$ViewBinder<T extends StationBelongAreaAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new StationBelongAreaViewBinding<>(target, finder, source);
  }

  protected static class StationBelongAreaViewBinding<T extends StationBelongAreaAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    protected StationBelongAreaViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.tvArea = finder.findRequiredViewAsType(source, R.id.item_tv_area, "field 'tvArea'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding twice fails here because target was cleared by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvArea = null;

      this.target = null;
    }
  }
}
