/*
 * Binds the views of BusDetailActivity's layout to its fields, wires six clickable views to its
 * single onClick handler, and undoes all of it on unbind. bind creates a ViewBinding, whose
 * constructor does every lookup through the Finder against the given source. It keeps a private
 * reference to each view that gets a listener. The returned Unbinder is meant to be called once;
 * after that the target's fields are null and those listeners are gone. Field names and layout ids
 * mirror the @BindView and @OnClick annotations on the activity.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class BusDetailActivity$$ViewBinder<T extends BusDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every bind call returns a fresh binding, and all lookups run in its constructor. A required
    // view missing from the layout therefore fails here, before the caller ever holds an Unbinder.
    return new ViewBinding<>(target, finder, source);
  }

  /**
   * Holds the target plus every view that got a listener, so unbind can detach those listeners
   * even after the target's fields are cleared. A null target marks a binding that has already
   * been unbound.
   */
  protected static class ViewBinding<T extends BusDetailActivity> implements Unbinder {
    protected T target;

    /**
     * These six views are kept only so unbind can remove their listeners. servicePhoneView has no
     * matching field on the target, so this is the only reference to it that the binding holds.
     */
    private View ticketInstructionView;

    private View saleInfoView;

    private View commentView;

    private View buyTicketView;

    private View shareBuyTicketView;

    private View servicePhoneView;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // view is reused for each clickable element. It is looked up once with findRequiredView,
      // cast into the target field where one exists, remembered for unbind, and then given its
      // listener.
      View view;
      target.mFlBusDetail = finder.findRequiredViewAsType(source, R.id.fl_bus_detail, "field 'mFlBusDetail'", FrameLayout.class);
      target.tvOnDisName = finder.findRequiredViewAsType(source, R.id.tv_on_dis_name, "field 'tvOnDisName'", TextView.class);
      target.tvOnStopName = finder.findRequiredViewAsType(source, R.id.tv_on_stop_name, "field 'tvOnStopName'", TextView.class);
      target.tvOnStopTime = finder.findRequiredViewAsType(source, R.id.tv_on_stop_time, "field 'tvOnStopTime'", TextView.class);
      target.tvOffDisName = finder.findRequiredViewAsType(source, R.id.tv_off_dis_name, "field 'tvOffDisName'", TextView.class);
      target.tvOffStopName = finder.findRequiredViewAsType(source, R.id.tv_off_stop_name, "field 'tvOffStopName'", TextView.class);
      target.tvOffStopTime = finder.findRequiredViewAsType(source, R.id.tv_off_stop_time, "field 'tvOffStopTime'", TextView.class);
      target.tvSalePrice = finder.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
      target.tvMarketPrice = finder.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
      target.tvPriceState = finder.findRequiredViewAsType(source, R.id.tv_price_state, "field 'tvPriceState'", TextView.class);
      target.tvRemainTicketCount = finder.findRequiredViewAsType(source, R.id.tv_remain_ticket_count, "field 'tvRemainTicketCount'", TextView.class);
      target.tvBusDistanceDesc = finder.findRequiredViewAsType(source, R.id.tv_bus_distance_desc, "field 'tvBusDistanceDesc'", TextView.class);
      target.tvBusCompany = finder.findRequiredViewAsType(source, R.id.tv_bus_company, "field 'tvBusCompany'", TextView.class);
      target.rlBusCompany = finder.findRequiredViewAsType(source, R.id.rl_bus_company, "field 'rlBusCompany'", RelativeLayout.class);
      target.ivTicketInstruction = finder.findRequiredViewAsType(source, R.id.iv_ticket_instruction, "field 'ivTicketInstruction'", ImageView.class);
      // The description names both the field and the method, so a failed lookup reports both
      // bindings that depend on this id.
      view = finder.findRequiredView(source, R.id.rl_ticket_instruction, "field 'rlTicketInstruction' and method 'onClick'");
      target.rlTicketInstruction = (RelativeLayout) finder.castView(view, R.id.rl_ticket_instruction, "field 'rlTicketInstruction'");
      ticketInstructionView = view;
      // Each DebouncingOnClickListener forwards to doClick. All six listeners call the same
      // target.onClick, which tells the views apart by their id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvSaleInfo = finder.findRequiredViewAsType(source, R.id.tv_sale_info, "field 'tvSaleInfo'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_sale_info, "field 'rlSaleInfo' and method 'onClick'");
      target.rlSaleInfo = (RelativeLayout) finder.castView(view, R.id.rl_sale_info, "field 'rlSaleInfo'");
      saleInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvBusPic = finder.findRequiredViewAsType(source, R.id.tv_bus_pic, "field 'tvBusPic'", TextView.class);
      target.tvBusPicNum = finder.findRequiredViewAsType(source, R.id.tv_bus_pic_num, "field 'tvBusPicNum'", TextView.class);
      target.imgRecyclerview = finder.findRequiredViewAsType(source, R.id.img_recyclerview, "field 'imgRecyclerview'", RecyclerView.class);
      target.tvBusComment = finder.findRequiredViewAsType(source, R.id.tv_bus_comment, "field 'tvBusComment'", TextView.class);
      target.tvBusCommentNum = finder.findRequiredViewAsType(source, R.id.tv_bus_comment_num, "field 'tvBusCommentNum'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onClick'");
      target.rlComment = (RelativeLayout) finder.castView(view, R.id.rl_comment, "field 'rlComment'");
      commentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.commentListview = finder.findRequiredViewAsType(source, R.id.comment_listview, "field 'commentListview'", ListView.class);
      target.onStationListview = finder.findRequiredViewAsType(source, R.id.on_station_listview, "field 'onStationListview'", ListView.class);
      target.offStationListview = finder.findRequiredViewAsType(source, R.id.off_station_listview, "field 'offStationListview'", ListView.class);
      view = finder.findRequiredView(source, R.id.tv_buy_ticket, "field 'tvBuyTicket' and method 'onClick'");
      target.tvBuyTicket = (TextView) finder.castView(view, R.id.tv_buy_ticket, "field 'tvBuyTicket'");
      buyTicketView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_share_buy_ticket, "field 'tvShareBuyTic' and method 'onClick'");
      target.tvShareBuyTic = (TextView) finder.castView(view, R.id.tv_share_buy_ticket, "field 'tvShareBuyTic'");
      shareBuyTicketView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvBusTel = finder.findRequiredViewAsType(source, R.id.tv_bus_tel, "field 'tvBusTel'", TextView.class);
      // Only a click handler is bound for this id, with no cast or field assignment, because the
      // activity declares no field for it.
      view = finder.findRequiredView(source, R.id.iv_company_service_phone, "method 'onClick'");
      servicePhoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Reading target into a local first lets the null check reject a repeated unbind before
      // anything is touched.
      T target = this.target;
      // The first unbind sets this.target to null at its end, so any second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields drops the activity's references to the view tree. Any activity code
      // that touches these fields after unbind sees null.
      target.mFlBusDetail = null;
      target.tvOnDisName = null;
      target.tvOnStopName = null;
      target.tvOnStopTime = null;
      target.tvOffDisName = null;
      target.tvOffStopName = null;
      target.tvOffStopTime = null;
      target.tvSalePrice = null;
      target.tvMarketPrice = null;
      target.tvPriceState = null;
      target.tvRemainTicketCount = null;
      target.tvBusDistanceDesc = null;
      target.tvBusCompany = null;
      target.rlBusCompany = null;
      target.ivTicketInstruction = null;
      target.rlTicketInstruction = null;
      target.tvSaleInfo = null;
      target.rlSaleInfo = null;
      target.tvBusPic = null;
      target.tvBusPicNum = null;
      target.imgRecyclerview = null;
      target.tvBusComment = null;
      target.tvBusCommentNum = null;
      target.rlComment = null;
      target.commentListview = null;
      target.onStationListview = null;
      target.offStationListview = null;
      target.tvBuyTicket = null;
      target.tvShareBuyTic = null;
      target.tvBusTel = null;

      // Listeners are detached through the binding's own references. The service phone view has no
      // target field, and the other target fields were already nulled above.
      ticketInstructionView.setOnClickListener(null);
      ticketInstructionView = null;
      saleInfoView.setOnClickListener(null);
      saleInfoView = null;
      commentView.setOnClickListener(null);
      commentView = null;
      buyTicketView.setOnClickListener(null);
      buyTicketView = null;
      shareBuyTicketView.setOnClickListener(null);
      shareBuyTicketView = null;
      servicePhoneView.setOnClickListener(null);
      servicePhoneView = null;

      // Cleared last, so a throw earlier in unbind leaves the binding still marked as bound.
      this.target = null;
    }
  }
}
