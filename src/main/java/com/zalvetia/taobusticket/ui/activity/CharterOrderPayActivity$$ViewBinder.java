/*
 * Binds the pay screen's nineteen views onto the activity's fields and sends clicks on five of
 * them to the activity's single onClick(View), which tells them apart by view id. bind returns an
 * unbinder that keeps the target and the five clickable views. unbind must be called exactly once:
 * it clears every field and detaches each listener. Every lookup is required, so a layout without
 * one of these ids, or with a view of the wrong type, fails during binding rather than leaving a
 * null field.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

/**
 * bind does no work of its own; the unbinder's constructor performs every lookup and listener
 * hookup.
 */
public class CharterOrderPayActivity$$ViewBinder<T extends CharterOrderPayActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new CharterOrderPayUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the clickable views so that unbind can undo everything the constructor
   * set up.
   */
  protected static class CharterOrderPayUnbinder<T extends CharterOrderPayActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these five views is stored only so that unbind can remove its click listener. Each
     * one is assigned right after its lookup in the constructor.
     */
    private View view2131296891;

    private View view2131296812;

    private View view2131296823;

    private View view2131296624;

    private View view2131297237;

    /**
     * source is the object that finder searches. The quoted description strings appear in the
     * error when a view is missing or has the wrong type.
     */
    protected CharterOrderPayUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvBusType = finder.findRequiredViewAsType(source, R.id.tv_bus_type, "field 'tvBusType'", TextView.class);
      target.tvTicketPrice = finder.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'tvTicketPrice'", TextView.class);
      target.tvStartCity = finder.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
      target.tvBusTime = finder.findRequiredViewAsType(source, R.id.tv_bus_time, "field 'tvBusTime'", TextView.class);
      target.tvArrivalCity = finder.findRequiredViewAsType(source, R.id.tv_arrival_city, "field 'tvArrivalCity'", TextView.class);
      target.tvBusNo = finder.findRequiredViewAsType(source, R.id.tv_bus_no, "field 'tvBusNo'", TextView.class);
      target.tvContactPerson = finder.findRequiredViewAsType(source, R.id.tv_contact_person, "field 'tvContactPerson'", TextView.class);
      target.tvContactPhone = finder.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
      target.tvTravelDate = finder.findRequiredViewAsType(source, R.id.tv_travel_date, "field 'tvTravelDate'", TextView.class);
      target.tvAllPay = finder.findRequiredViewAsType(source, R.id.tv_all_pay, "field 'tvAllPay'", TextView.class);
      // A clickable view is first looked up untyped, so that the same reference can be cast into
      // the activity field and also kept for unbind.
      view = finder.findRequiredView(source, R.id.rl_wechat_pay, "field 'rlWechatPay' and method 'onClick'");
      target.rlWechatPay = (RelativeLayout) finder.castView(view, R.id.rl_wechat_pay, "field 'rlWechatPay'");
      view2131296891 = view;
      // A DebouncingOnClickListener ignores further clicks until the next frame, so a fast double
      // tap on a payment row or on submit reaches onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ivSelectWechat = finder.findRequiredViewAsType(source, R.id.iv_select_wechat, "field 'ivSelectWechat'", ImageView.class);
      target.ivSelectAli = finder.findRequiredViewAsType(source, R.id.iv_select_ali, "field 'ivSelectAli'", ImageView.class);
      view = finder.findRequiredView(source, R.id.rl_ali_pay, "field 'rlAliPay' and method 'onClick'");
      target.rlAliPay = (RelativeLayout) finder.castView(view, R.id.rl_ali_pay, "field 'rlAliPay'");
      view2131296823 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ivSelectBusPay = finder.findRequiredViewAsType(source, R.id.iv_select_bus_pay, "field 'ivSelectBusPay'", ImageView.class);
      view = finder.findRequiredView(source, R.id.rl_bus_pay, "field 'rlBusPay' and method 'onClick'");
      target.rlBusPay = (RelativeLayout) finder.castView(view, R.id.rl_bus_pay, "field 'rlBusPay'");
      view2131296812 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_services, "field 'ivServices' and method 'onClick'");
      target.ivServices = (ImageView) finder.castView(view, R.id.iv_services, "field 'ivServices'");
      view2131296624 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvOrderPrice = finder.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_submit_pay, "field 'tvSubmitPay' and method 'onClick'");
      target.tvSubmitPay = (TextView) finder.castView(view, R.id.tv_submit_pay, "field 'tvSubmitPay'");
      view2131297237 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * target is nulled at the end of this method, so a second call finds null and throws instead
     * of clearing twice.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvBusType = null;
      target.tvTicketPrice = null;
      target.tvStartCity = null;
      target.tvBusTime = null;
      target.tvArrivalCity = null;
      target.tvBusNo = null;
      target.tvContactPerson = null;
      target.tvContactPhone = null;
      target.tvTravelDate = null;
      target.tvAllPay = null;
      target.rlWechatPay = null;
      target.ivSelectWechat = null;
      target.ivSelectAli = null;
      target.rlAliPay = null;
      target.ivSelectBusPay = null;
      target.rlBusPay = null;
      target.ivServices = null;
      target.tvOrderPrice = null;
      target.tvSubmitPay = null;

      // Removing the listeners as well as the fields stops the anonymous listeners, which capture
      // target, from keeping the activity reachable through the views.
      view2131296891.setOnClickListener(null);
      view2131296891 = null;
      view2131296823.setOnClickListener(null);
      view2131296823 = null;
      view2131296812.setOnClickListener(null);
      view2131296812 = null;
      view2131296624.setOnClickListener(null);
      view2131296624 = null;
      view2131297237.setOnClickListener(null);
      view2131297237 = null;

      this.target = null;
    }
  }
}
