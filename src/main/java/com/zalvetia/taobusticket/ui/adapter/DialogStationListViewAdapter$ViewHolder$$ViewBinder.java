/*
 * Binds a station-row holder to its two views by resource id and releases them later. bind hands
 * back an Unbinder whose constructor fills tvItemName and rlItem through findRequiredViewAsType,
 * which fails if a view is missing or has another type. unbind nulls both fields and drops the
 * holder reference.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class DialogStationListViewAdapter$ViewHolder$$ViewBinder<T extends DialogStationListViewAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends DialogStationListViewAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvItemName = finder.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
      target.rlItem = finder.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of passing
      // unnoticed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvItemName = null;
      target.rlItem = null;

      this.target = null;
    }
  }
}
