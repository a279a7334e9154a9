/*
 * Looks up the five views of a BindPhoneActivity by resource id, stores them in its fields, and
 * routes clicks on the send-code and submit views to the activity's onClick through debouncing
 * listeners. bind does all of this in the ActivityUnbinder constructor, and unbind later reverses
 * it.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the two clickable views so that unbind can clear the fields and detach
   * the listeners.
   */
  protected static class ActivityUnbinder<T extends BindPhoneActivity> implements Unbinder {
    protected T target;

    /**
     * The send-verification-code view, kept only so unbind can remove its click listener.
     */
    private View view2131296361;

    /**
     * The submit view, kept for the same reason.
     */
    private View view2131296934;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails if the view is missing or is not of the given type, and the quoted
      // description names the field in that error.
      target.edtOldPhone = finder.findRequiredViewAsType(source, R.id.edt_old_phone, "field 'edtOldPhone'", TextView.class);
      target.edtNewPhone = finder.findRequiredViewAsType(source, R.id.edt_new_phone, "field 'edtNewPhone'", EditText.class);
      // The view is looked up once and serves both as the field value and as the view that gets
      // the click listener.
      view = finder.findRequiredView(source, R.id.send_verification_code, "field 'sendVerificationCode' and method 'onClick'");
      target.sendVerificationCode = finder.castView(view, R.id.send_verification_code, "field 'sendVerificationCode'");
      view2131296361 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.edtVerCode = finder.findRequiredViewAsType(source, R.id.edt_ver_code, "field 'edtVerCode'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_submit_bind_phone, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = finder.castView(view, R.id.btn_submit_bind_phone, "field 'btnSubmit'");
      view2131296934 = view;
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
      // Because target is set to null at the end, a second call to unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edtOldPhone = null;
      target.edtNewPhone = null;
      target.sendVerificationCode = null;
      target.edtVerCode = null;
      target.btnSubmit = null;

      // Removing the listeners drops their captured reference to the activity, so the views no
      // longer keep it reachable.
      view2131296361.setOnClickListener(null);
      view2131296361 = null;
      view2131296934.setOnClickListener(null);
      view2131296934 = null;

      this.target = null;
    }
  }
}
