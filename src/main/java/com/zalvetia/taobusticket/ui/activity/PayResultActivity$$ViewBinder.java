/*
 * Binds the payment result screen's views into a PayResultActivity and wires its two buttons back
 * to the activity. bind returns an unbinder whose constructor does every lookup at once: four
 * display views are fetched and cast, and the two buttons are fetched, cast and given click
 * listeners that forward to target.onClick. unbind reverses this by clearing the six fields and
 * detaching both listeners. It may run only once per unbinder.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

/**
 * The view lookups happen inside the unbinder's constructor, so they run as soon as bind is
 * called.
 */
public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new PayResultUnbinder<>(target, finder, source);
  }

  protected static class PayResultUnbinder<T extends PayResultActivity> implements Unbinder {
    protected T target;

    /**
     * The button views are kept here so that unbind can still reach them after the target's fields
     * have been cleared.
     */
    private View goCarView;

    private View goHomeView;

    protected PayResultUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.ivPayFinishTip = finder.findRequiredViewAsType(source, R.id.iv_pay_finish_tip, "field 'ivPayFinishTip'", ImageView.class);
      target.tvPayFinishTip = finder.findRequiredViewAsType(source, R.id.tv_pay_finish_tip, "field 'tvPayFinishTip'", TextView.class);
      target.tvPayType = finder.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
      target.tvPayPrice = finder.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
      // The view is fetched once and used for both the field cast and the listener, so they refer
      // to the same instance.
      View view = finder.findRequiredView(source, R.id.tv_go_car, "field 'tvGoCar' and method 'onClick'");
      target.tvGoCar = finder.castView(view, R.id.tv_go_car, "field 'tvGoCar'");
      goCarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // Both buttons call the same target method, which tells them apart by view id.
          target.onClick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_go_home, "field 'tvGoHome' and method 'onClick'");
      target.tvGoHome = finder.castView(view, R.id.tv_go_home, "field 'tvGoHome'");
      goHomeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivPayFinishTip = null;
      target.tvPayFinishTip = null;
      target.tvPayType = null;
      target.tvPayPrice = null;
      target.tvGoCar = null;
      target.tvGoHome = null;

      // Detaching the listeners drops the anonymous classes, which capture target, so they no
      // longer hold the activity.
      goCarView.setOnClickListener(null);
      goCarView = null;
      goHomeView.setOnClickListener(null);
      goHomeView = null;

      this.target = null;
    }
  }
}
