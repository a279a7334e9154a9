/*
 * Binds and releases the two views of a stop-list row holder. bind returns an unbinder whose
 * constructor looks up the stop-type image and the stop-name text in the source by resource id and
 * assigns them to the holder. unbind sets both fields back to null and then drops its holder
 * reference.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class CharteredBusOrderDetailStopInfoAdapter$ViewHolder$$ViewBinder<T extends CharteredBusOrderDetailStopInfoAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new StopInfoViewHolderUnbinder<>(target, finder, source);
  }

  protected static class StopInfoViewHolderUnbinder<T extends CharteredBusOrderDetailStopInfoAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected StopInfoViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ivStopTypeLogo = finder.findRequiredViewAsType(source, R.id.iv_stop_type_logo, "field 'ivStopTypeLogo'", ImageView.class);
      target.tvStopName = finder.findRequiredViewAsType(source, R.id.tv_stop_name, "field 'tvStopName'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivStopTypeLogo = null;
      target.tvStopName = null;

      this.target = null;
    }
  }
}
