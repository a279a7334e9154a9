/*
 * Wires the views of the buy-tickets layout into BuyTicketsFragment's fields and routes clicks on
 * nine views to its single onClick(View) method. bind() creates a holder, and the holder's
 * constructor does the work: it looks up each view by id on the source, casts it to the field's
 * type, and installs a debouncing listener on each clickable view that forwards to target.onClick.
 * The holder keeps its own references to the nine clickable views. That lets unbind() detach their
 * listeners after it has cleared the fragment's fields. unbind may run only once per bind.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.view.MarqueeView;
import com.zalvetia.taobusticket.view.SwipeViewPager;

/**
 * Generic over subclasses, so the same binder serves any type extending the fragment. It holds no
 * state of its own, so each bind call yields an independent holder.
 */
public class BuyTicketsFragment$$ViewBinder<T extends BuyTicketsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle for undoing this binding; until it is used, the
    // fields and listeners stay set.
    return new ViewBinderHolder<T>(target, finder, source);
  }

  /**
   * Both performs the binding, in its constructor, and undoes it, in unbind. The target field
   * doubles as the bound flag: it is non-null from construction until unbind finishes.
   */
  protected static class ViewBinderHolder<T extends BuyTicketsFragment> implements Unbinder {
    protected T target;

    /**
     * The nine View fields here are the click sources. They are kept by the holder rather than
     * read back from the target because three of them (start city, arrival city, swap) have no
     * fragment field at all.
     */
    private View clearNoticeView;

    private View queryTicketView;

    private View arrivalCityView;

    private View startCityView;

    private View hisClearView;

    private View collegeTagView;

    private View interCityTagView;

    private View changeCityView;

    private View allTagView;

    /**
     * Every lookup is required: a missing id aborts binding with an error that quotes the
     * description string, such as "field 'collegeTag' and method 'onClick'". The layout and these
     * ids must therefore stay in step.
     */
    protected ViewBinderHolder(final T target, final Finder finder, Object source) {
      this.target = target;

      View view;
      target.swipViewpage = finder.findRequiredViewAsType(source, R.id.swip_viewpage, "field 'swipViewpage'", SwipeViewPager.class);
      // Views that are both a field and a click source are fetched once as a plain View and then
      // cast. That way the same instance receives the listener and is remembered for unbind.
      view = finder.findRequiredView(source, R.id.college_tag, "field 'collegeTag' and method 'onClick'");
      target.collegeTag = finder.castView(view, R.id.college_tag, "field 'collegeTag'");
      collegeTagView = view;
      // Each listener forwards to the same target.onClick, which tells the sources apart by view
      // id. The debouncing base class suppresses a rapid repeat click.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.inter_city_tag, "field 'interCityTag' and method 'onClick'");
      target.interCityTag = finder.castView(view, R.id.inter_city_tag, "field 'interCityTag'");
      interCityTagView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.all_tag, "field 'allTag' and method 'onClick'");
      target.allTag = finder.castView(view, R.id.all_tag, "field 'allTag'");
      allTagView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.busLineRadioGroup = finder.findRequiredViewAsType(source, R.id.bus_line_radioGroup, "field 'busLineRadioGroup'", RadioGroup.class);
      target.rlBusLine = finder.findRequiredViewAsType(source, R.id.rl_bus_line, "field 'rlBusLine'", RelativeLayout.class);
      target.mHistoryRecyclerView = finder.findRequiredViewAsType(source, R.id.history_recycler_view, "field 'mHistoryRecyclerView'", RecyclerView.class);
      target.mRecListView = finder.findRequiredViewAsType(source, R.id.rec_list_view, "field 'mRecListView'", ListView.class);
      target.tvStartCity = finder.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
      target.tvArrivalCity = finder.findRequiredViewAsType(source, R.id.tv_arrival_city, "field 'tvArrivalCity'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_query_ticket, "field 'btnQueryTicket' and method 'onClick'");
      target.btnQueryTicket = finder.castView(view, R.id.btn_query_ticket, "field 'btnQueryTicket'");
      queryTicketView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llHistory = finder.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
      target.llTripActivity = finder.findRequiredViewAsType(source, R.id.ll_trip_activity, "field 'llTripActivity'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.iv_his_clear, "field 'ivHisClear' and method 'onClick'");
      target.ivHisClear = finder.castView(view, R.id.iv_his_clear, "field 'ivHisClear'");
      hisClearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.cbIsNeedBack = finder.findRequiredViewAsType(source, R.id.cb_is_need_back, "field 'cbIsNeedBack'", CheckBox.class);
      target.tvNoticeInfo = finder.findRequiredViewAsType(source, R.id.tv_notice_info, "field 'tvNoticeInfo'", MarqueeView.class);
      view = finder.findRequiredView(source, R.id.iv_clear_notice, "field 'ivClearNotice' and method 'onClick'");
      target.ivClearNotice = finder.castView(view, R.id.iv_clear_notice, "field 'ivClearNotice'");
      clearNoticeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llHomeNotice = finder.findRequiredViewAsType(source, R.id.rl_home_notice, "field 'llHomeNotice'", LinearLayout.class);
      target.mLlTechnicalSupport = finder.findRequiredViewAsType(source, R.id.ll_technical_support, "field 'mLlTechnicalSupport'", LinearLayout.class);
      // This id and the next two bind only a click handler. The fragment has no field for them, so
      // only the holder's copy lets unbind reach them.
      view = finder.findRequiredView(source, R.id.rl_start_city, "method 'onClick'");
      startCityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_arrival_city, "method 'onClick'");
      arrivalCityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_change_city, "method 'onClick'");
      changeCityView = view;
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
      // A second unbind finds target already null and is rejected, so the listener views nulled by
      // the first call are never dereferenced.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The fragment's fields are nulled first, so fragment code that runs after unbind sees null
      // rather than detached views.
      target.swipViewpage = null;
      target.collegeTag = null;
      target.interCityTag = null;
      target.allTag = null;
      target.busLineRadioGroup = null;
      target.rlBusLine = null;
      target.mHistoryRecyclerView = null;
      target.mRecListView = null;
      target.tvStartCity = null;
      target.tvArrivalCity = null;
      target.btnQueryTicket = null;
      target.llHistory = null;
      target.llTripActivity = null;
      target.ivHisClear = null;
      target.cbIsNeedBack = null;
      target.tvNoticeInfo = null;
      target.ivClearNotice = null;
      target.llHomeNotice = null;
      target.mLlTechnicalSupport = null;

      // Listeners are removed before the references are dropped. Otherwise the views would keep
      // the anonymous listeners, which capture target, and through them the fragment.
      collegeTagView.setOnClickListener(null);
      collegeTagView = null;
      interCityTagView.setOnClickListener(null);
      interCityTagView = null;
      allTagView.setOnClickListener(null);
      allTagView = null;
      queryTicketView.setOnClickListener(null);
      queryTicketView = null;
      hisClearView.setOnClickListener(null);
      hisClearView = null;
      clearNoticeView.setOnClickListener(null);
      clearNoticeView = null;
      startCityView.setOnClickListener(null);
      startCityView = null;
      arrivalCityView.setOnClickListener(null);
      arrivalCityView = null;
      changeCityView.setOnClickListener(null);
      changeCityView = null;

      // Cleared last so that the guard at the top trips on any later call.
      this.target = null;
    }
  }
}
