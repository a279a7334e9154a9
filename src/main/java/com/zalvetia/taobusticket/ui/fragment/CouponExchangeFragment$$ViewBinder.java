/*
 * Binds the code input and exchange button of a CouponExchangeFragment and routes button taps to
 * its onBtnExchangeClick. unbind reverses both. The Unbinder keeps its own reference to the button
 * view, because unbind nulls the fragment's field but still has to detach the click listener.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class CouponExchangeFragment$$ViewBinder<T extends CouponExchangeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CouponExchangeUnbinder<>(target, finder, source);
  }

  protected static class CouponExchangeUnbinder<T extends CouponExchangeFragment> implements Unbinder {
    protected T target;

    /**
     * A separate copy of the button view, so unbind can still remove the listener after
     * target.btnExchange has been set to null.
     */
    private View clickedView;

    protected CouponExchangeUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.edtExchangeCode = finder.findRequiredViewAsType(source, R.id.edt_exchange_code, "field 'edtExchangeCode'", EditText.class);
      View view;
      // The button is found once as a plain View and then cast. One required lookup therefore
      // serves both the field and the click binding, and the message names both.
      view = finder.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange' and method 'onBtnExchangeClick'");
      target.btnExchange = finder.castView(view, R.id.btn_exchange, "field 'btnExchange'");
      clickedView = view;
      // DebouncingOnClickListener ignores taps that arrive in quick succession, which guards the
      // exchange request against rapid repeat taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBtnExchangeClick();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target is null after the first unbind, so calling unbind twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edtExchangeCode = null;
      target.btnExchange = null;

      // The listener is removed before the reference is dropped, so the button can no longer call
      // into a fragment whose views are gone.
      clickedView.setOnClickListener(null);
      clickedView = null;

      this.target = null;
    }
  }
}
