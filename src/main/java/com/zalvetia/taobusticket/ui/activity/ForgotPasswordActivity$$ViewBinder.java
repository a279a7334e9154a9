/*
 * Connects the password-recovery screen's fields to views in its layout and sends taps on its two
 * buttons to the activity's onClick handler. bind creates an unbinder, and that unbinder's
 * constructor does every lookup at once. The unbinder keeps the two clicked views so that unbind
 * can later detach their listeners and clear every field it set.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ForgotPasswordUnbinder<>(target, finder, source);
  }

  protected static class ForgotPasswordUnbinder<T extends ForgotPasswordActivity>
      implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove this view's click listener; the target's own field is cleared
     * separately.
     */
    private View sendVerificationCodeView;

    private View submitView;

    protected ForgotPasswordUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup throws an exception that names the quoted field when the id is missing
      // from the layout, so a layout edit that drops a view fails here at bind time.
      target.edtPhone = finder.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
      view = finder.findRequiredView(source, R.id.send_verification_code, "field 'sendVerificationCode' and method 'onClick'");
      target.sendVerificationCode = finder.castView(view, R.id.send_verification_code, "field 'sendVerificationCode'");
      sendVerificationCodeView = view;
      // Both buttons call the same target.onClick, which tells them apart by view id; the
      // debouncing listener drops rapid repeat taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.edtVerCode = finder.findRequiredViewAsType(source, R.id.edt_ver_code, "field 'edtVerCode'", EditText.class);
      target.edtPassword = finder.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
      submitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails with an exception instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edtPhone = null;
      target.sendVerificationCode = null;
      target.edtVerCode = null;
      target.edtPassword = null;
      target.btnSubmit = null;

      sendVerificationCodeView.setOnClickListener(null);
      sendVerificationCodeView = null;
      submitView.setOnClickListener(null);
      submitView = null;

      this.target = null;
    }
  }
}
