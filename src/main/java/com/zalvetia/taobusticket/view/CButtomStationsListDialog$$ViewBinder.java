/*
 * Binds CButtomStationsListDialog's area list and station list to the views listview_area and
 * listview_station, and clears them on unbind. Both lookups run in the unbinder's constructor, so
 * binding fails at once if either id is missing or is not a ListView.
 */
package com.zalvetia.taobusticket.view;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class CButtomStationsListDialog$$ViewBinder<T extends CButtomStationsListDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new StationsDialogUnbinder<>(target, finder, source);
  }

  protected static class StationsDialogUnbinder<T extends CButtomStationsListDialog> implements Unbinder {
    protected T target;

    protected StationsDialogUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.listviewArea = finder.findRequiredViewAsType(source, R.id.listview_area, "field 'listviewArea'", ListView.class);
      target.listviewStation = finder.findRequiredViewAsType(source, R.id.listview_station, "field 'listviewStation'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeat unbind throws because the target has already been released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.listviewArea = null;
      target.listviewStation = null;

      this.target = null;
    }
  }
}
