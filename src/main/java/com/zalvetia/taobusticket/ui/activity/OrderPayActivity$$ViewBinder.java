/*
 * Connects OrderPayActivity's view fields to views in its layout and sends clicks on sixteen of
 * those views to the activity's one onClick(View). bind hands the work to OrderPayBinder, whose
 * constructor looks up every id in source through the Finder. It stores each view on the target
 * and, for clickable ones, attaches a debouncing listener and keeps a private reference. unbind
 * later reverses all of it: it nulls every target field, detaches each listener and clears target,
 * so it may run only once per binder.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ViewBinder<T> {
  /**
   * bind only constructs the binder, and all lookups happen eagerly in the constructor. Every view
   * must therefore already exist in source when this runs.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new OrderPayBinder<>(target, finder, source);
  }

  /**
   * Holds the bound target plus its own handles to clickable views. The handles exist because
   * unbind must remove listeners even from views that have no field on the target, such as
   * tv_insurance_know.
   */
  protected static class OrderPayBinder<T extends OrderPayActivity> implements Unbinder {
    /**
     * This stays non-null from construction until unbind, which reads it to detect a repeated
     * call, so it doubles as the bound/cleared flag.
     */
    protected T target;

    /**
     * Each of these sixteen View fields mirrors one view that gets a click listener below, and is
     * read only in unbind.
     */
    private View clearTipView;

    private View ticInstructionView;

    private View addPassengerView;

    private View adultTicMinusView;

    private View adultTicPlusView;

    private View childTicMinusView;

    private View childTicPlusView;

    private View couponDeductionView;

    private View wechatPayView;

    private View aliPayView;

    private View chooseSeatView;

    private View busPayView;

    private View insuranceProductView;

    private View noInsuranceView;

    private View submitPayView;

    private View insuranceKnowView;

    /**
     * target is final because every anonymous listener captures this parameter rather than the
     * field. Clearing this.target later therefore does not stop the listeners; only removing them
     * does.
     */
    protected OrderPayBinder(final T target, Finder finder, Object source) {
      this.target = target;

      // One scratch variable is reused for each clickable view. The steps are, in order: look it
      // up, cast it into the target field, remember it in the binder field, then attach the
      // listener.
      View view;
      // The description string names both the field and the handler, so a failed required lookup
      // reports which binding broke. ButterKnife's required lookups throw rather than return null
      // when the id is absent.
      view = finder.findRequiredView(source, R.id.iv_clear_tip, "field 'ivClearTip' and method 'onClick'");
      // castView casts the view already found to the field's declared type, so a layout view of
      // another type fails here rather than at first use.
      target.ivClearTip = finder.castView(view, R.id.iv_clear_tip, "field 'ivClearTip'");
      clearTipView = view;
      // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a
      // double tap delivers a single onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
      // in one call. No binder reference is kept for them, because unbind has no listener to
      // remove.
      target.rlOrderTips = finder.findRequiredViewAsType(source, R.id.rl_order_tips, "field 'rlOrderTips'", RelativeLayout.class);
      target.tvTravelDate = finder.findRequiredViewAsType(source, R.id.tv_travel_date, "field 'tvTravelDate'", TextView.class);
      target.tvBusType = finder.findRequiredViewAsType(source, R.id.tv_bus_type, "field 'tvBusType'", TextView.class);
      target.tvAdultPrice = finder.findRequiredViewAsType(source, R.id.tv_adult_price, "field 'tvAdultPrice'", TextView.class);
      target.tvChildPrice = finder.findRequiredViewAsType(source, R.id.tv_child_price, "field 'tvChildPrice'", TextView.class);
      target.tvOnStopTime = finder.findRequiredViewAsType(source, R.id.tv_on_stop_time, "field 'tvOnStopTime'", TextView.class);
      target.tvOffStopTime = finder.findRequiredViewAsType(source, R.id.tv_off_stop_time, "field 'tvOffStopTime'", TextView.class);
      target.tvOnStopName = finder.findRequiredViewAsType(source, R.id.tv_on_stop_name, "field 'tvOnStopName'", TextView.class);
      target.tvOffStopName = finder.findRequiredViewAsType(source, R.id.tv_off_stop_name, "field 'tvOffStopName'", TextView.class);
      target.tvOnDisName = finder.findRequiredViewAsType(source, R.id.tv_on_dis_name, "field 'tvOnDisName'", TextView.class);
      target.tvOffDisName = finder.findRequiredViewAsType(source, R.id.tv_off_dis_name, "field 'tvOffDisName'", TextView.class);
      target.tvTripWeek = finder.findRequiredViewAsType(source, R.id.tv_trip_week, "field 'tvTripWeek'", TextView.class);
      // These are the same four steps as for the clear-tip view; the instruction text is both a
      // field and a click source.
      view = finder.findRequiredView(source, R.id.tv_ticket_instruction, "field 'tvTicInstruction' and method 'onClick'");
      target.tvTicInstruction = finder.castView(view, R.id.tv_ticket_instruction, "field 'tvTicInstruction'");
      ticInstructionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The two contact inputs are bound as EditText, so the activity can read what the user typed
      // from these fields.
      target.tvContactPerson = finder.findRequiredViewAsType(source, R.id.tv_contact_person, "field 'tvContactPerson'", EditText.class);
      target.tvContactPhone = finder.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", EditText.class);
      // mPassengerListView and mRecyclerView, which is bound to seat_recyclerview further down,
      // are two separate RecyclerView fields. Swapping their ids would put one list's content into
      // the other's view.
      target.mPassengerListView = finder.findRequiredViewAsType(source, R.id.passenger_list_view, "field 'mPassengerListView'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.rl_add_passenger, "field 'rlAddPassenger' and method 'onClick'");
      target.rlAddPassenger = finder.castView(view, R.id.rl_add_passenger, "field 'rlAddPassenger'");
      addPassengerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.rlAuditTic = finder.findRequiredViewAsType(source, R.id.rl_adult_tic, "field 'rlAuditTic'", RelativeLayout.class);
      target.rlChildTic = finder.findRequiredViewAsType(source, R.id.rl_child_tic, "field 'rlChildTic'", RelativeLayout.class);
      // The minus and plus views for adult and child tickets all call the same onClick. The p0
      // argument is the clicked view itself, so that view, for example its id, is the handler's
      // only way to tell the four apart.
      view = finder.findRequiredView(source, R.id.iv_adult_tic_minus, "field 'ivAdultTicMinus' and method 'onClick'");
      target.ivAdultTicMinus = finder.castView(view, R.id.iv_adult_tic_minus, "field 'ivAdultTicMinus'");
      adultTicMinusView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvAdultTicNum = finder.findRequiredViewAsType(source, R.id.tv_adult_tic_num, "field 'tvAdultTicNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_adult_tic_plus, "field 'ivAdultTicPlus' and method 'onClick'");
      target.ivAdultTicPlus = finder.castView(view, R.id.iv_adult_tic_plus, "field 'ivAdultTicPlus'");
      adultTicPlusView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_child_tic_minus, "field 'ivChildTicMinus' and method 'onClick'");
      target.ivChildTicMinus = finder.castView(view, R.id.iv_child_tic_minus, "field 'ivChildTicMinus'");
      childTicMinusView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvChildTicNum = finder.findRequiredViewAsType(source, R.id.tv_child_tic_num, "field 'tvChildTicNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_child_tic_plus, "field 'ivChildTicPlus' and method 'onClick'");
      target.ivChildTicPlus = finder.castView(view, R.id.iv_child_tic_plus, "field 'ivChildTicPlus'");
      childTicPlusView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // tvCouponDeduction is plain display text, while its row rl_coupon_deduction below takes the
      // click.
      target.tvCouponDeduction = finder.findRequiredViewAsType(source, R.id.tv_coupon_deduction, "field 'tvCouponDeduction'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_coupon_deduction, "field 'rlCouponDeduction' and method 'onClick'");
      target.rlCouponDeduction = finder.castView(view, R.id.rl_coupon_deduction, "field 'rlCouponDeduction'");
      couponDeductionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The fee and total views from here through mRlPayDifferenceFee are display only. Each text
      // view except tvAllPay is paired with a row layout field bound alongside it: change fee,
      // original ticket fee, back difference and pay difference.
      target.tvAllPay = finder.findRequiredViewAsType(source, R.id.tv_all_pay, "field 'tvAllPay'", TextView.class);
      target.mTvChangeFee = finder.findRequiredViewAsType(source, R.id.tv_change_fee, "field 'mTvChangeFee'", TextView.class);
      target.mRlChangeFee = finder.findRequiredViewAsType(source, R.id.rl_change_fee, "field 'mRlChangeFee'", RelativeLayout.class);
      target.mTvOriginalTicFee = finder.findRequiredViewAsType(source, R.id.tv_original_tic_fee, "field 'mTvOriginalTicFee'", TextView.class);
      target.mRlOriginalTicFee = finder.findRequiredViewAsType(source, R.id.rl_original_tic_fee, "field 'mRlOriginalTicFee'", RelativeLayout.class);
      target.mTvBackDifferenceFee = finder.findRequiredViewAsType(source, R.id.tv_back_difference_fee, "field 'mTvBackDifferenceFee'", TextView.class);
      target.mTvPayDifferenceFee = finder.findRequiredViewAsType(source, R.id.tv_pay_difference_fee, "field 'mTvPayDifferenceFee'", TextView.class);
      target.mRlBackDifferenceFee = finder.findRequiredViewAsType(source, R.id.rl_back_difference_fee, "field 'mRlBackDifferenceFee'", RelativeLayout.class);
      target.mRlPayDifferenceFee = finder.findRequiredViewAsType(source, R.id.rl_pay_difference_fee, "field 'mRlPayDifferenceFee'", RelativeLayout.class);
      // Each payment option binds an ImageView marker (ivSelectWechat, ivSelectAli,
      // ivSelectBusPay) as a plain field and makes the row beside it the click target.
      target.ivSelectWechat = finder.findRequiredViewAsType(source, R.id.iv_select_wechat, "field 'ivSelectWechat'", ImageView.class);
      view = finder.findRequiredView(source, R.id.rl_wechat_pay, "field 'rlWechatPay' and method 'onClick'");
      target.rlWechatPay = finder.castView(view, R.id.rl_wechat_pay, "field 'rlWechatPay'");
      wechatPayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ivSelectAli = finder.findRequiredViewAsType(source, R.id.iv_select_ali, "field 'ivSelectAli'", ImageView.class);
      view = finder.findRequiredView(source, R.id.rl_ali_pay, "field 'rlAliPay' and method 'onClick'");
      target.rlAliPay = finder.castView(view, R.id.rl_ali_pay, "field 'rlAliPay'");
      aliPayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_choose_seat, "field 'rlChooseSeat' and method 'onClick'");
      target.rlChooseSeat = finder.castView(view, R.id.rl_choose_seat, "field 'rlChooseSeat'");
      chooseSeatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ivSelectBusPay = finder.findRequiredViewAsType(source, R.id.iv_select_bus_pay, "field 'ivSelectBusPay'", ImageView.class);
      view = finder.findRequiredView(source, R.id.rl_bus_pay, "field 'rlBusPay' and method 'onClick'");
      target.rlBusPay = finder.castView(view, R.id.rl_bus_pay, "field 'rlBusPay'");
      busPayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // mLlAccidentInsurance is display only. The insurance product row and the no-insurance row
      // are separate click targets with their own listeners.
      target.mLlAccidentInsurance = finder.findRequiredViewAsType(source, R.id.ll_accident_insurance, "field 'mLlAccidentInsurance'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.rl_insurance_product, "field 'mRlInsuranceProduct' and method 'onClick'");
      target.mRlInsuranceProduct = finder.castView(view, R.id.rl_insurance_product, "field 'mRlInsuranceProduct'");
      insuranceProductView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
      target.tvProductPrice = finder.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
      target.tvProductNum = finder.findRequiredViewAsType(source, R.id.tv_product_num, "field 'tvProductNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_no_insurance, "field 'rlNoInsurance' and method 'onClick'");
      target.rlNoInsurance = finder.castView(view, R.id.rl_no_insurance, "field 'rlNoInsurance'");
      noInsuranceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ivServices = finder.findRequiredViewAsType(source, R.id.iv_services, "field 'ivServices'", ImageView.class);
      target.tvOrderPrice = finder.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_submit_pay, "field 'tvSubmitPay' and method 'onClick'");
      target.tvSubmitPay = finder.castView(view, R.id.tv_submit_pay, "field 'tvSubmitPay'");
      submitPayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.seat_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
      // tv_insurance_know has a click handler but no target field. So the description mentions
      // only the method, there is no castView step, and insuranceKnowView is the only reference
      // kept for unbind.
      view = finder.findRequiredView(source, R.id.tv_insurance_know, "method 'onClick'");
      insuranceKnowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * This must run exactly once, after which the binder is unusable. It clears the target fields
     * first, then the listeners, then the target reference.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws IllegalStateException, so a double
      // unbind surfaces immediately.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every field, the same set the constructor assigned, drops the activity's hold on
      // the view tree. Any activity code that touches these fields after unbind will see null.
      target.ivClearTip = null;
      target.rlOrderTips = null;
      target.tvTravelDate = null;
      target.tvBusType = null;
      target.tvAdultPrice = null;
      target.tvChildPrice = null;
      target.tvOnStopTime = null;
      target.tvOffStopTime = null;
      target.tvOnStopName = null;
      target.tvOffStopName = null;
      target.tvOnDisName = null;
      target.tvOffDisName = null;
      target.tvTripWeek = null;
      target.tvTicInstruction = null;
      target.tvContactPerson = null;
      target.tvContactPhone = null;
      target.mPassengerListView = null;
      target.rlAddPassenger = null;
      target.rlAuditTic = null;
      target.rlChildTic = null;
      target.ivAdultTicMinus = null;
      target.tvAdultTicNum = null;
      target.ivAdultTicPlus = null;
      target.ivChildTicMinus = null;
      target.tvChildTicNum = null;
      target.ivChildTicPlus = null;
      target.tvCouponDeduction = null;
      target.rlCouponDeduction = null;
      target.tvAllPay = null;
      target.mTvChangeFee = null;
      target.mRlChangeFee = null;
      target.mTvOriginalTicFee = null;
      target.mRlOriginalTicFee = null;
      target.mTvBackDifferenceFee = null;
      target.mTvPayDifferenceFee = null;
      target.mRlBackDifferenceFee = null;
      target.mRlPayDifferenceFee = null;
      target.ivSelectWechat = null;
      target.rlWechatPay = null;
      target.ivSelectAli = null;
      target.rlAliPay = null;
      target.rlChooseSeat = null;
      target.ivSelectBusPay = null;
      target.rlBusPay = null;
      target.mLlAccidentInsurance = null;
      target.mRlInsuranceProduct = null;
      target.tvProductName = null;
      target.tvProductPrice = null;
      target.tvProductNum = null;
      target.rlNoInsurance = null;
      target.ivServices = null;
      target.tvOrderPrice = null;
      target.tvSubmitPay = null;
      target.mRecyclerView = null;

      // Detaching each listener matters because the listener objects captured the constructor's
      // final target and would otherwise still call target.onClick. Each binder view field is then
      // nulled so the binder drops the view too.
      clearTipView.setOnClickListener(null);
      clearTipView = null;
      ticInstructionView.setOnClickListener(null);
      ticInstructionView = null;
      addPassengerView.setOnClickListener(null);
      addPassengerView = null;
      adultTicMinusView.setOnClickListener(null);
      adultTicMinusView = null;
      adultTicPlusView.setOnClickListener(null);
      adultTicPlusView = null;
      childTicMinusView.setOnClickListener(null);
      childTicMinusView = null;
      childTicPlusView.setOnClickListener(null);
      childTicPlusView = null;
      couponDeductionView.setOnClickListener(null);
      couponDeductionView = null;
      wechatPayView.setOnClickListener(null);
      wechatPayView = null;
      aliPayView.setOnClickListener(null);
      aliPayView = null;
      chooseSeatView.setOnClickListener(null);
      chooseSeatView = null;
      busPayView.setOnClickListener(null);
      busPayView = null;
      insuranceProductView.setOnClickListener(null);
      insuranceProductView = null;
      noInsuranceView.setOnClickListener(null);
      noInsuranceView = null;
      submitPayView.setOnClickListener(null);
      submitPayView = null;
      insuranceKnowView.setOnClickListener(null);
      insuranceKnowView = null;

      // This is cleared last, so the guard above trips only after a complete unbind.
      this.target = null;
    }
  }
}
