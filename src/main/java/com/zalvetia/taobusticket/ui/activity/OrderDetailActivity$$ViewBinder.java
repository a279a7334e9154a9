/*
 * Binds the order-detail screen's views onto an OrderDetailActivity and undoes that binding later.
 * bind passes all the work to a BoundViews instance. Its constructor looks up every required view
 * in the source, casts it and stores it in the activity's fields, and it wires the pay and
 * ticket-instruction views to the activity's single onClick. The returned Unbinder is the only
 * handle for release: unbind nulls those fields, detaches both click listeners and then refuses a
 * second call.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity>
implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup runs inside the BoundViews constructor, so a missing or mistyped view fails at
    // bind time rather than later. The caller must keep the returned Unbinder to clear the
    // bindings.
    return new BoundViews<T>(target, finder, source);
  }

  protected static class BoundViews<T extends OrderDetailActivity>
  implements Unbinder
  {
    /**
     * Kept apart from the activity's fields because unbind nulls those first and still needs these
     * references to remove the click listeners.
     */
    private View payOrderView;
    private View ticketInstructionView;
    /**
     * Non-null from construction until unbind. unbind treats null here as the already-cleared
     * marker.
     */
    protected T target;

    protected BoundViews(final T target, Finder finder, Object source)
    {
      this.target = target;

      // findRequiredViewAsType throws when the id is absent or the view has another type, and the
      // quoted description names the field in that error.
      target.mRecyclerView = ((RecyclerView)finder.findRequiredViewAsType(source, R.id.order_ticket_list, "field 'mRecyclerView'", RecyclerView.class));
      target.tvTotalPrice = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class));


      // Looked up as a plain View and cast separately because the same view is both the tvPayOrder
      // field and the click source kept in payOrderView.
      View view = finder.findRequiredView(source, R.id.tv_pay_order, "field 'tvPayOrder' and method 'onClick'");
      target.tvPayOrder = ((TextView)finder.castView(view, R.id.tv_pay_order, "field 'tvPayOrder'"));
      this.payOrderView = view;
      // DebouncingOnClickListener drops rapid repeat taps. Both clickable views forward to
      // target.onClick, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });


      final View payOrderView3 = finder.findRequiredView(source, R.id.tv_ticket_instruction, "field 'tvTicInstruction' and method 'onClick'");
      target.tvTicInstruction = ((TextView)finder.castView(payOrderView3, R.id.tv_ticket_instruction, "field 'tvTicInstruction'"));
      this.ticketInstructionView = payOrderView3;
      payOrderView3.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
        {
          target.onClick(v);
        }
      });


      // The remaining bindings are field-only with no listeners, so unbind only has to null them.
      target.mFlOrderDetail = ((FrameLayout)finder.findRequiredViewAsType(source, R.id.fl_order_detail, "field 'mFlOrderDetail'", FrameLayout.class));
      target.tvOrderNo = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class));
      target.tvTicketNum = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_ticket_num, "field 'tvTicketNum'", TextView.class));
      target.tvBusCompany = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_bus_company, "field 'tvBusCompany'", TextView.class));
      target.tvContactPerson = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_contact_person, "field 'tvContactPerson'", TextView.class));
      target.tvTripDate = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_trip_date, "field 'tvTripDate'", TextView.class));
      target.tvContactPhone = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class));
      target.tvCountPrice = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_count_price, "field 'tvCountPrice'", TextView.class));
      target.tvCouponDeduction = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_coupon_deduction, "field 'tvCouponDeduction'", TextView.class));
      target.tvDealPrice = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_deal_price, "field 'tvDealPrice'", TextView.class));
      target.tvPayType = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class));
      target.ivCompanyTel = ((ImageView)finder.findRequiredViewAsType(source, R.id.iv_company_tel, "field 'ivCompanyTel'", ImageView.class));
      target.rlGuideTel = ((RelativeLayout)finder.findRequiredViewAsType(source, R.id.rl_guide_tel, "field 'rlGuideTel'", RelativeLayout.class));
      target.ivGuideTel = ((ImageView)finder.findRequiredViewAsType(source, R.id.iv_guide_tel, "field 'ivGuideTel'", ImageView.class));
      target.tvChangeOffTime = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_change_off_time, "field 'tvChangeOffTime'", TextView.class));
      target.tvRefundOffTime = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_refund_off_time, "field 'tvRefundOffTime'", TextView.class));
      target.tv_insurance = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_insurance, "field 'tv_insurance'", TextView.class));
      target.lly_insurance = ((LinearLayout)finder.findRequiredViewAsType(source, R.id.lly_insurance, "field 'lly_insurance'", LinearLayout.class));
      target.tvGuideTel = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_guide_tel, "field 'tvGuideTel'", TextView.class));
      target.tvBusTel = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_bus_tel, "field 'tvBusTel'", TextView.class));
      target.ivEditTel = ((ImageView)finder.findRequiredViewAsType(source, R.id.iv_edt_contact_phone, "field 'ivEditTel'", ImageView.class));
    }

    @Override
    public void unbind()
    {
      T target = this.target;
      // A second unbind throws instead of passing silently, because the first one clears target at
      // its end.
      if (target == null)
        throw new IllegalStateException("Bindings already cleared.");
      target.mRecyclerView = null;
      target.tvTotalPrice = null;
      target.tvPayOrder = null;
      target.tvTicInstruction = null;
      target.mFlOrderDetail = null;
      target.tvOrderNo = null;
      target.tvTicketNum = null;
      target.tvBusCompany = null;
      target.tvContactPerson = null;
      target.tvTripDate = null;
      target.tvContactPhone = null;
      target.tvCountPrice = null;
      target.tvCouponDeduction = null;
      target.tvDealPrice = null;
      target.tvPayType = null;
      target.ivCompanyTel = null;
      target.rlGuideTel = null;
      target.ivGuideTel = null;
      target.tvChangeOffTime = null;
      target.tvRefundOffTime = null;
      target.tv_insurance = null;
      target.lly_insurance = null;
      target.tvGuideTel = null;
      target.tvBusTel = null;
      target.ivEditTel = null;
      // Listeners are detached before the references are dropped, so the views stop holding
      // anonymous listeners that capture the activity.
      this.payOrderView.setOnClickListener(null);
      this.payOrderView = null;
      this.ticketInstructionView.setOnClickListener(null);
      this.ticketInstructionView = null;
      // Cleared last, after the listener cleanup that still reads this object's fields.
      this.target = null;
    }
  }
}
