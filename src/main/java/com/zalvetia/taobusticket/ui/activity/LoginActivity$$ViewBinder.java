/*
 * Connects LoginActivity's username and password fields and its three clickable views to the
 * layout reached through the Finder. Every click goes to the single onClick method, which tells
 * the views apart by id. The Binder constructor assigns the fields and listeners. unbind reverses
 * that: it clears the target's five view fields, removes the three listeners, and finally drops
 * the target so a repeated unbind is rejected.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new LoginActivity$$ViewBinder.Binder<>(target, finder, source);
  }

  protected static class Binder<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * These three references exist only so unbind can detach the listeners set on them.
     */
    private View viewLoginIn;

    private View viewForgotPsd;

    private View viewNewRegister;

    protected Binder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The two EditTexts get no listener. Only the button and the two text views below do.
      target.edtUsername = finder.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
      target.edtPassword = finder.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_login_in, "field 'btnLoginIn' and method 'onClick'");
      target.btnLoginIn = finder.castView(view, R.id.btn_login_in, "field 'btnLoginIn'");
      viewLoginIn = view;
      // Debouncing drops clicks that arrive in quick succession, so a fast double tap on the login
      // button reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_forgot_psd, "field 'tvForgotPsd' and method 'onClick'");
      target.tvForgotPsd = finder.castView(view, R.id.tv_forgot_psd, "field 'tvForgotPsd'");
      viewForgotPsd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_new_register, "field 'tvNewRegister' and method 'onClick'");
      target.tvNewRegister = finder.castView(view, R.id.tv_new_register, "field 'tvNewRegister'");
      viewNewRegister = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Throws instead of returning quietly, so a double unbind is reported rather than ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edtUsername = null;
      target.edtPassword = null;
      target.btnLoginIn = null;
      target.tvForgotPsd = null;
      target.tvNewRegister = null;

      viewLoginIn.setOnClickListener(null);
      viewLoginIn = null;
      viewForgotPsd.setOnClickListener(null);
      viewForgotPsd = null;
      viewNewRegister.setOnClickListener(null);
      viewNewRegister = null;

      this.target = null;
    }
  }
}
