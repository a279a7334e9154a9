/*
 * Connects a ModifyPasswordActivity to its views. bind creates an InnerUnbinder whose constructor
 * finds the three password fields and the submit button by id, stores them in the activity's
 * fields and routes button clicks to the activity's onClick. unbind reverses this by nulling those
 * fields and detaching the click listener, and it can run only once.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ModifyPasswordActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can still remove the click listener after the activity's own button
     * field has been cleared.
     */
    private View btnLoginInView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvOldPassword = finder.findRequiredViewAsType(source, R.id.tv_old_password, "field 'tvOldPassword'", EditText.class);
      target.tvNewPassword = finder.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tvNewPassword'", EditText.class);
      target.tvRepeatPassword = finder.findRequiredViewAsType(source, R.id.tv_repeat_password, "field 'tvRepeatPassword'", EditText.class);
      // The required lookups fail here if a view is missing or has another type, before any click
      // wiring happens.
      view = finder.findRequiredView(source, R.id.btn_login_in, "field 'btnLoginIn' and method 'onClick'");
      target.btnLoginIn = finder.castView(view, R.id.btn_login_in, "field 'btnLoginIn'");
      btnLoginInView = view;
      // Debouncing drops clicks that arrive right after one already handled, which limits repeated
      // submissions.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvOldPassword = null;
      target.tvNewPassword = null;
      target.tvRepeatPassword = null;
      target.btnLoginIn = null;

      btnLoginInView.setOnClickListener(null);
      btnLoginInView = null;

      this.target = null;
    }
  }
}
