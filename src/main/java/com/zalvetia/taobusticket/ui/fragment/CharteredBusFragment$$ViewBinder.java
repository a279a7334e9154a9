/*
 * Looks up every view the chartered-bus booking fragment needs in the given source, casts each
 * into the fragment's matching field, and attaches click listeners that all forward to the
 * fragment's single onClick. The whole lookup runs in the unbinder's constructor, so bind returns
 * an object that already holds the six clicked views. Calling unbind once clears the fragment's
 * fields, detaches those listeners and drops the target; a second call throws.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

/** Generated class from Butter Knife. Do not modify! */
public class CharteredBusFragment$$ViewBinder<T extends CharteredBusFragment> implements ViewBinder<T> {
  /**
   * All work is delegated to the unbinder's constructor, so a missing or wrongly typed view fails
   * here during binding rather than later in the fragment.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends CharteredBusFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these six views is kept only so unbind can remove its listener; the arrival-city and
     * start-time rows have no field on the target and exist only here.
     */
    private View viewStartCity;

    private View viewChange;

    private View viewBackTime;

    private View viewAppointBus;

    private View viewArrivalCity;

    private View viewStartTime;

    protected FragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string is what the finder reports if the id is absent, so it names both
      // the field and the method bound to this view.
      view = finder.findRequiredView(source, R.id.tv_start_city, "field 'tvStartCity' and method 'onClick'");
      target.tvStartCity = (TextView) finder.castView(view, R.id.tv_start_city, "field 'tvStartCity'");
      viewStartCity = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener calls the same target.onClick, which tells the views apart by their id.
          target.onClick(p0);
        }
      });
      target.tvArrivalCity = finder.findRequiredViewAsType(source, R.id.tv_arrival_city, "field 'tvArrivalCity'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_change, "field 'ivChange' and method 'onClick'");
      target.ivChange = (ImageView) finder.castView(view, R.id.iv_change, "field 'ivChange'");
      viewChange = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
      target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_back_time, "field 'rlBackTime' and method 'onClick'");
      target.rlBackTime = (RelativeLayout) finder.castView(view, R.id.rl_back_time, "field 'rlBackTime'");
      viewBackTime = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.backDateLine = finder.findRequiredView(source, R.id.rl_back_date_line, "field 'backDateLine'");
      target.tvRidingNum = finder.findRequiredViewAsType(source, R.id.tv_riding_num, "field 'tvRidingNum'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_appoint_bus, "field 'btnAppointBus' and method 'onClick'");
      target.btnAppointBus = (Button) finder.castView(view, R.id.btn_appoint_bus, "field 'btnAppointBus'");
      viewAppointBus = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.cbIsNeedBack = finder.findRequiredViewAsType(source, R.id.cb_is_need_back, "field 'cbIsNeedBack'", CheckBox.class);
      // This row is bound for clicks only, so nothing is written to the target; the view is kept
      // solely for unbinding.
      view = finder.findRequiredView(source, R.id.rl_arrival_city, "method 'onClick'");
      viewArrivalCity = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_start_time, "method 'onClick'");
      viewStartTime = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeat call fails fast instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvStartCity = null;
      target.tvArrivalCity = null;
      target.ivChange = null;
      target.tvStartTime = null;
      target.tvEndTime = null;
      target.rlBackTime = null;
      target.backDateLine = null;
      target.tvRidingNum = null;
      target.btnAppointBus = null;
      target.cbIsNeedBack = null;

      // Listeners are cleared before the references are dropped, because each anonymous listener
      // captures target and would otherwise keep the fragment reachable from its view.
      viewStartCity.setOnClickListener(null);
      viewStartCity = null;
      viewChange.setOnClickListener(null);
      viewChange = null;
      viewBackTime.setOnClickListener(null);
      viewBackTime = null;
      viewAppointBus.setOnClickListener(null);
      viewAppointBus = null;
      viewArrivalCity.setOnClickListener(null);
      viewArrivalCity = null;
      viewStartTime.setOnClickListener(null);
      viewStartTime = null;

      this.target = null;
    }
  }
}
