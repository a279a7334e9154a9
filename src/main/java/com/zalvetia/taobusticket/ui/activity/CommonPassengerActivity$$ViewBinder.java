/*
 * Binds the four view fields of CommonPassengerActivity. bind() returns an ActivityUnbinder whose
 * constructor looks each view up by id in source and casts it to the field's type. unbind() later
 * clears those fields and the stored target, so the activity holds no views afterwards.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;

public class CommonPassengerActivity$$ViewBinder<T extends com.zalvetia.taobusticket.ui.activity.CommonPassengerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends com.zalvetia.taobusticket.ui.activity.CommonPassengerActivity> implements Unbinder 
{
    protected T target;

    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws instead of returning null when the id is absent from source,
      // so once construction succeeds all four fields are set.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.passenger_recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
      target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
      target.mLlPassenger = finder.findRequiredViewAsType(source, R.id.ll_passenger, "field 'mLlPassenger'", LinearLayout.class);
      target.mLlEmptySource = finder.findRequiredViewAsType(source, R.id.ll_empty_source, "field 'mLlEmptySource'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of the first unbind(), so any second call lands here and
      // throws rather than clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.mSwipeLayout = null;
      target.mLlPassenger = null;
      target.mLlEmptySource = null;

      this.target = null;
    }
  }
}
