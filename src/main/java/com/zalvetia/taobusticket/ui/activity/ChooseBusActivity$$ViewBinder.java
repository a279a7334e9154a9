/*
 * Binds the vehicle-choice screen's six views onto the activity and sends a click on the confirm
 * button to the activity's no-argument onClick. bind returns an unbinder that holds the target and
 * the button. unbind clears every field and the button's listener, and may be called only once.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalvetia.taobusticket.R;

public class ChooseBusActivity$$ViewBinder<T extends ChooseBusActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ChooseBusUnbinder<>(target, finder, source);
  }

  protected static class ChooseBusUnbinder<T extends ChooseBusActivity> implements Unbinder {
    protected T target;

    /**
     * The confirm button is kept only so that unbind can remove its listener.
     */
    private View view2131296349;

    protected ChooseBusUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mFlContent = finder.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.choose_bus_recyclerview, "field 'mRecyclerView'", XRecyclerView.class);
      target.tvPassengerNum = finder.findRequiredViewAsType(source, R.id.tv_passenger_num, "field 'tvPassengerNum'", TextView.class);
      target.tvChooseBusNum = finder.findRequiredViewAsType(source, R.id.tv_choose_bus_num, "field 'tvChooseBusNum'", TextView.class);
      target.tvPersonNum = finder.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
      // Looked up untyped and then cast, so the one reference serves both the field and the stored
      // view.
      view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
      target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
      view2131296349 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The activity's handler takes no argument, so the clicked view is not passed on.
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call finds null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mFlContent = null;
      target.mRecyclerView = null;
      target.tvPassengerNum = null;
      target.tvChooseBusNum = null;
      target.tvPersonNum = null;
      target.btnConfirm = null;

      view2131296349.setOnClickListener(null);
      view2131296349 = null;

      this.target = null;
    }
  }
}
