/*
 * Wires the views of SeatOnlineActivity's layout into the activity's fields and routes taps on the
 * confirm button to its onClick. bind creates a Binding that holds the target until unbind clears
 * every field and the listener again.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class SeatOnlineActivity$$ViewBinder<T extends SeatOnlineActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call creates a fresh Binding, and the Unbinder returned is the only handle for
    // releasing these references later.
    return new Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends SeatOnlineActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the confirm view after the target's own
     * field has been nulled.
     */
    private View viewConfirmSeat;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup is required, so a missing id or a wrong view type fails here at bind time
      // rather than later as a null field.
      target.tvBusNo = finder.findRequiredViewAsType(source, R.id.tv_bus_no, "field 'tvBusNo'", TextView.class);
      target.tvBusSeatNum = finder.findRequiredViewAsType(source, R.id.tv_bus_seat_num, "field 'tvBusSeatNum'", TextView.class);
      target.tvOptionalSeatNum = finder.findRequiredViewAsType(source, R.id.tv_optional_seat_num, "field 'tvOptionalSeatNum'", TextView.class);
      target.mSortRecyclerview = finder.findRequiredViewAsType(source, R.id.sort_recyclerview, "field 'mSortRecyclerview'", RecyclerView.class);
      target.mSeatInfoRecyclerview = finder.findRequiredViewAsType(source, R.id.seat_info_recyclerview, "field 'mSeatInfoRecyclerview'", RecyclerView.class);
      target.mSelectedRecyclerview = finder.findRequiredViewAsType(source, R.id.select_seat_recyclerview, "field 'mSelectedRecyclerview'", RecyclerView.class);
      target.tvSelectedSeatNum = finder.findRequiredViewAsType(source, R.id.tv_selected_seat_num, "field 'tvSelectedSeatNum'", TextView.class);
      // Found once and used both as the tvConfirmSeat field and as the click source, which is why
      // the description names both uses.
      view = finder.findRequiredView(source, R.id.tv_confirm_seat, "field 'tvConfirmSeat' and method 'onClick'");
      target.tvConfirmSeat = finder.castView(view, R.id.tv_confirm_seat, "field 'tvConfirmSeat'");
      viewConfirmSeat = view;
      // The debouncing listener filters rapid repeat taps, so a quick burst of taps leads to a
      // single onClick and one submit request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
      target.mLlSelectedSeat = finder.findRequiredViewAsType(source, R.id.ll_selected_seat, "field 'mLlSelectedSeat'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind fails fast because target was set to null at the end of the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvBusNo = null;
      target.tvBusSeatNum = null;
      target.tvOptionalSeatNum = null;
      target.mSortRecyclerview = null;
      target.mSeatInfoRecyclerview = null;
      target.mSelectedRecyclerview = null;
      target.tvSelectedSeatNum = null;
      target.tvConfirmSeat = null;
      target.mLlSelectedSeat = null;

      viewConfirmSeat.setOnClickListener(null);
      viewConfirmSeat = null;

      // Nulling the target last marks this binding as spent for the check above.
      this.target = null;
    }
  }
}
