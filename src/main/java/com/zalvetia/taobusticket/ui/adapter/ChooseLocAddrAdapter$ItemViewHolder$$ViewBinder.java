/*
 * Fills and clears the four row views of an address-choice holder. bind passes the holder to an
 * unbinder whose constructor looks up each view by id in the source and assigns it to the holder.
 * unbind nulls those four fields and then forgets the holder.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class ChooseLocAddrAdapter$ItemViewHolder$$ViewBinder<T extends ChooseLocAddrAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ChooseLocAddrItemUnbinder<>(target, finder, source);
  }

  protected static class ChooseLocAddrItemUnbinder<T extends ChooseLocAddrAdapter.ItemViewHolder> implements Unbinder {
    protected T holder;

    protected ChooseLocAddrItemUnbinder(T holder, Finder finder, Object source) {
      this.holder = holder;

      // Each lookup throws, naming the quoted field, if the id is missing or the view is not of
      // the given type.
      holder.mTvLocAddr = finder.findRequiredViewAsType(source, R.id.tv_loc_addr, "field 'mTvLocAddr'", TextView.class);
      holder.mTvLocDistrict = finder.findRequiredViewAsType(source, R.id.tv_loc_district, "field 'mTvLocDistrict'", TextView.class);
      holder.mTvConfirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
      holder.mRlChooseAddr = finder.findRequiredViewAsType(source, R.id.rl_choose_addr, "field 'mRlChooseAddr'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T holder = this.holder;
      // Calling unbind twice throws rather than silently succeeding.
      if (holder == null) throw new IllegalStateException("Bindings already cleared.");

      holder.mTvLocAddr = null;
      holder.mTvLocDistrict = null;
      holder.mTvConfirm = null;
      holder.mRlChooseAddr = null;

      this.holder = null;
    }
  }
}
