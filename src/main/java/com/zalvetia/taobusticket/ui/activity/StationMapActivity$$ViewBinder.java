/*
 * Binds the station map screen's layout views into the activity's fields and routes taps on the
 * contact phone view to the activity's onClick. bind returns an unbinder whose constructor does
 * every lookup at once. unbind nulls those fields, detaches the click listener and clears its
 * target, so it can run only once.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class StationMapActivity$$ViewBinder<T extends StationMapActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends StationMapActivity> implements Unbinder {
    protected T target;

    private View contactPhoneView;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws when the id is missing from the source or the view has another
      // type; the quoted text names the field in that error.
      target.mTvStationName = finder.findRequiredViewAsType(source, R.id.tv_station_name, "field 'mTvStationName'", TextView.class);
      target.mTvStationDistance = finder.findRequiredViewAsType(source, R.id.tv_station_distance, "field 'mTvStationDistance'", TextView.class);
      target.mTvBeginTime = finder.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'mTvBeginTime'", TextView.class);
      // The phone view is looked up once and serves both the field and the click listener; it is
      // kept in contactPhoneView so unbind can remove the listener later.
      View view = finder.findRequiredView(source, R.id.tv_contact_phone, "field 'mTvContactPhone' and method 'onClick'");
      target.mTvContactPhone = finder.castView(view, R.id.tv_contact_phone, "field 'mTvContactPhone'");
      contactPhoneView = view;
      // The debouncing listener drops further clicks until the main thread has processed the
      // current one, so a quick double tap calls target.onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
      target.mTvContactPerson = finder.findRequiredViewAsType(source, R.id.tv_contact_person, "field 'mTvContactPerson'", TextView.class);
      target.mLlDepartTime = finder.findRequiredViewAsType(source, R.id.ll_depart_time, "field 'mLlDepartTime'", LinearLayout.class);
      target.mLlContactInfo = finder.findRequiredViewAsType(source, R.id.ll_contact_info, "field 'mLlContactInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Reading target first and clearing it at the end makes unbind one-shot: a second call finds
      // null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvStationName = null;
      target.mTvStationDistance = null;
      target.mTvBeginTime = null;
      target.mTvContactPhone = null;
      target.mTvContactPerson = null;
      target.mLlDepartTime = null;
      target.mLlContactInfo = null;

      contactPhoneView.setOnClickListener(null);
      contactPhoneView = null;

      this.target = null;
    }
  }
}
