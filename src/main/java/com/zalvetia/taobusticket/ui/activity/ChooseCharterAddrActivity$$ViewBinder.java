/*
 * Connects the address chooser's views to the activity. bind creates an unbinder, and its
 * constructor finds the map, search box, clear icon and list by id. It stores each one in the
 * activity's fields and sends clicks on the clear icon to the activity's onClick through a
 * debouncing listener. unbind reverses this by nulling the same four fields and removing that
 * listener. It clears its own target last, so a second call throws.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.zalvetia.taobusticket.R;

public class ChooseCharterAddrActivity$$ViewBinder<T extends ChooseCharterAddrActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ChooseCharterAddrUnbinder<>(target, finder, source);
  }

  protected static class ChooseCharterAddrUnbinder<T extends ChooseCharterAddrActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the clear icon's view so unbind can still remove its click listener after the
     * activity's field is set to null.
     */
    private View searchClearView;

    protected ChooseCharterAddrUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mMapView = finder.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
      target.searchText = finder.findRequiredViewAsType(source, R.id.et_search, "field 'searchText'", AutoCompleteTextView.class);
      // The message names both the field and the click method, so a missing view reports both
      // bindings that depend on it.
      view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onClick'");
      target.ivSearchClear = finder.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'");
      searchClearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target becomes null only on the last line of unbind, so any repeated call ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMapView = null;
      target.searchText = null;
      target.ivSearchClear = null;
      target.mRecyclerView = null;

      searchClearView.setOnClickListener(null);
      searchClearView = null;

      this.target = null;
    }
  }
}
