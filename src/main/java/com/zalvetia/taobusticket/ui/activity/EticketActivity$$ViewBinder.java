/*
 * Fills EticketActivity's fourteen annotated view fields from its layout, and clears them again
 * later. bind returns an EticketUnbinder whose constructor resolves every field at once. Holding
 * that object lets unbind later null the same fields and let go of the activity.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.view.WrapHeightListView;

public class EticketActivity$$ViewBinder<T extends EticketActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new EticketUnbinder<>(target, finder, source);
  }

  protected static class EticketUnbinder<T extends EticketActivity> implements Unbinder {
    protected T target;

    protected EticketUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required. The id must be present under source and the view must match the
      // named class. The quoted field name is what a failure reports.
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvWeekday = finder.findRequiredViewAsType(source, R.id.tv_weekday, "field 'tvWeekday'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvStart = finder.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
      target.tvEnd = finder.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
      target.tvCarno = finder.findRequiredViewAsType(source, R.id.tv_carno, "field 'tvCarno'", TextView.class);
      target.tvSStop = finder.findRequiredViewAsType(source, R.id.tv_s_stop, "field 'tvSStop'", TextView.class);
      target.tvEStop = finder.findRequiredViewAsType(source, R.id.tv_e_stop, "field 'tvEStop'", TextView.class);
      // The view with id wlv is cast to WrapHeightListView, so the layout must hold that class
      // there.
      target.wlv = finder.findRequiredViewAsType(source, R.id.wlv, "field 'wlv'", WrapHeightListView.class);
      target.tvPz = finder.findRequiredViewAsType(source, R.id.tv_pz, "field 'tvPz'", TextView.class);
      target.tvSeat = finder.findRequiredViewAsType(source, R.id.tv_seat, "field 'tvSeat'", TextView.class);
      target.ivCode = finder.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
      target.tvCode = finder.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
      target.llyTel = finder.findRequiredViewAsType(source, R.id.lly_tel, "field 'llyTel'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is dropped at the end, so a second call finds null here and throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTime = null;
      target.tvWeekday = null;
      target.tvPrice = null;
      target.tvStart = null;
      target.tvEnd = null;
      target.tvCarno = null;
      target.tvSStop = null;
      target.tvEStop = null;
      target.wlv = null;
      target.tvPz = null;
      target.tvSeat = null;
      target.ivCode = null;
      target.tvCode = null;
      target.llyTel = null;

      // Dropping the reference stops this unbinder from keeping the activity alive.
      this.target = null;
    }
  }
}
