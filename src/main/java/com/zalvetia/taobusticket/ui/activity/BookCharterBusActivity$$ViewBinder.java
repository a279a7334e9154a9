/*
 * Binds the charter booking screen's views into the activity's fields and sends five clickable
 * views to the activity's single onClick. bind creates a ViewUnbinder, whose constructor does all
 * the work. It looks up each required view through the Finder, casts it to the field's type and
 * assigns it to the target. For every clickable view it also keeps a private reference, so unbind
 * can detach the listener later. unbind clears all of this and may run only once.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

/**
 * bind only delegates, so a missing or wrongly typed required view makes the Finder fail while
 * this constructor runs, at bind time.
 */
public class BookCharterBusActivity$$ViewBinder<T extends BookCharterBusActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind; a null target marks the bindings as already cleared.
   */
  protected static class ViewUnbinder<T extends BookCharterBusActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable views are kept here as well because unbind nulls the target's fields before it
     * detaches the listeners.
     */
    private View viewRlChooseBus;

    private View viewBtnBusApply;

    private View viewTvServicesTel;

    private View viewRlCharterBusTip;

    /**
     * The protocol link has no field on the activity, so this reference is the only handle unbind
     * has for removing its listener.
     */
    private View viewTvCharterProtocol;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string is used only to name the field in the failure message when the view
      // is missing or has another type.
      target.mLlContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", ScrollView.class);
      target.tvStartCity = finder.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
      target.tvArrivalCity = finder.findRequiredViewAsType(source, R.id.tv_arrival_city, "field 'tvArrivalCity'", TextView.class);
      target.tvStartAddr = finder.findRequiredViewAsType(source, R.id.tv_start_addr, "field 'tvStartAddr'", TextView.class);
      target.tvArrivalAddr = finder.findRequiredViewAsType(source, R.id.tv_arrival_addr, "field 'tvArrivalAddr'", TextView.class);
      target.tvGoTime = finder.findRequiredViewAsType(source, R.id.tv_go_time, "field 'tvGoTime'", TextView.class);
      target.tvArriveTime = finder.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'tvArriveTime'", TextView.class);
      target.tvChooseBusInfo = finder.findRequiredViewAsType(source, R.id.tv_choose_bus_info, "field 'tvChooseBusInfo'", TextView.class);
      // For a view that is both a field and a click target, it is looked up once, cast for the
      // field, then remembered for unbind and given a listener.
      view = finder.findRequiredView(source, R.id.rl_choose_bus, "field 'rlChooseBus' and method 'onClick'");
      target.rlChooseBus = finder.castView(view, R.id.rl_choose_bus, "field 'rlChooseBus'");
      viewRlChooseBus = view;
      // ButterKnife's debouncing listener ignores further clicks until the current one has been
      // dispatched, so a quick double tap on a row does not fire onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every listener calls the same target.onClick, which branches on the clicked view's id.
          target.onClick(v);
        }
      });
      target.tvContactPerson = finder.findRequiredViewAsType(source, R.id.tv_contact_person, "field 'tvContactPerson'", EditText.class);
      target.tvContactPhone = finder.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", EditText.class);
      target.tvPassengerNum = finder.findRequiredViewAsType(source, R.id.tv_passenger_num, "field 'tvPassengerNum'", TextView.class);
      target.tvTotalPrice = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
      target.tvPrepayments = finder.findRequiredViewAsType(source, R.id.tv_prepayments, "field 'tvPrepayments'", TextView.class);
      target.keepUsernameCb = finder.findRequiredViewAsType(source, R.id.keep_username_cb, "field 'keepUsernameCb'", CheckBox.class);
      view = finder.findRequiredView(source, R.id.btn_bus_apply, "field 'btnApplyBus' and method 'onClick'");
      target.btnApplyBus = finder.castView(view, R.id.btn_bus_apply, "field 'btnApplyBus'");
      viewBtnBusApply = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_services_tel, "field 'mTvServicesTel' and method 'onClick'");
      target.mTvServicesTel = finder.castView(view, R.id.tv_services_tel, "field 'mTvServicesTel'");
      viewTvServicesTel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_charter_bus_tip, "field 'mRlCharterBusTip' and method 'onClick'");
      target.mRlCharterBusTip = finder.castView(view, R.id.rl_charter_bus_tip, "field 'mRlCharterBusTip'");
      viewRlCharterBusTip = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Only a click handler is bound here, so the view is looked up without a cast and never
      // stored on the target.
      view = finder.findRequiredView(source, R.id.tv_charter_protocol, "method 'onClick'");
      viewTvCharterProtocol = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws instead of silently touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLlContent = null;
      target.tvStartCity = null;
      target.tvArrivalCity = null;
      target.tvStartAddr = null;
      target.tvArrivalAddr = null;
      target.tvGoTime = null;
      target.tvArriveTime = null;
      target.tvChooseBusInfo = null;
      target.rlChooseBus = null;
      target.tvContactPerson = null;
      target.tvContactPhone = null;
      target.tvPassengerNum = null;
      target.tvTotalPrice = null;
      target.tvPrepayments = null;
      target.keepUsernameCb = null;
      target.btnApplyBus = null;
      target.mTvServicesTel = null;
      target.mRlCharterBusTip = null;

      // The anonymous listeners capture the activity, so they are removed to drop the views'
      // references to it.
      viewRlChooseBus.setOnClickListener(null);
      viewRlChooseBus = null;
      viewBtnBusApply.setOnClickListener(null);
      viewBtnBusApply = null;
      viewTvServicesTel.setOnClickListener(null);
      viewTvServicesTel = null;
      viewRlCharterBusTip.setOnClickListener(null);
      viewRlCharterBusTip = null;
      viewTvCharterProtocol.setOnClickListener(null);
      viewTvCharterProtocol = null;

      // Clearing target last puts the binder into the spent state that the check above detects.
      this.target = null;
    }
  }
}
