/*
 * Binds RegisterActivity's form views and routes clicks on four of them to the activity's onClick.
 * The constructor looks up each required view, stores it in the target's field where one exists,
 * keeps its own reference to every clickable view, and attaches a debouncing listener. unbind
 * reverses this by nulling the fields, detaching each listener and dropping the target.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RegisterBinder<>(target, finder, source);
  }

  protected static class RegisterBinder<T extends RegisterActivity> implements Unbinder {
    protected T target;

    /**
     * These four references let unbind remove the click listeners; the protocol view has no field
     * on the target, so this binder holds the only reference to it.
     */
    private View sendCodeView;
    private View loginView;
    private View agreeRuleView;
    private View protocolView;

    protected RegisterBinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.edtPhone = finder.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
      View view;
      // One lookup serves both the field and the click handler; the description names both, so a
      // missing view reports what needed it.
      view = finder.findRequiredView(source, R.id.send_verification_code, "field 'sendVerificationCode' and method 'onClick'");
      target.sendVerificationCode = finder.castView(view, R.id.send_verification_code, "field 'sendVerificationCode'");
      sendCodeView = view;
      // ButterKnife's debouncing listener ignores a click that follows the previous one too
      // closely, then forwards the view to target.onClick, which switches on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.edtVerCode = finder.findRequiredViewAsType(source, R.id.edt_ver_code, "field 'edtVerCode'", EditText.class);
      target.edtPassword = finder.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_login_in, "field 'btnLoginIn' and method 'onClick'");
      target.btnLoginIn = finder.castView(view, R.id.btn_login_in, "field 'btnLoginIn'");
      loginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.cb_agree_rule, "field 'cbAgreeRule' and method 'onClick'");
      target.cbAgreeRule = finder.castView(view, R.id.cb_agree_rule, "field 'cbAgreeRule'");
      agreeRuleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Only a click is bound here, so the view is not cast and no target field is set.
      view = finder.findRequiredView(source, R.id.tv_use_protocol, "method 'onClick'");
      protocolView = view;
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
      // Throws on a second unbind, since the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edtPhone = null;
      target.sendVerificationCode = null;
      target.edtVerCode = null;
      target.edtPassword = null;
      target.btnLoginIn = null;
      target.cbAgreeRule = null;

      // Listeners are removed before the references are dropped, so later clicks cannot reach an
      // activity whose fields are already null.
      sendCodeView.setOnClickListener(null);
      sendCodeView = null;
      loginView.setOnClickListener(null);
      loginView = null;
      agreeRuleView.setOnClickListener(null);
      agreeRuleView = null;
      protocolView.setOnClickListener(null);
      protocolView = null;

      this.target = null;
    }
  }
}
