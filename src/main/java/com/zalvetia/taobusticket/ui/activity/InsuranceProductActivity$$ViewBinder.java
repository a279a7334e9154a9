/*
 * Wires InsuranceProductActivity's recycler view and two text buttons from the source view
 * hierarchy, and sends clicks on both buttons to onViewClicked through debouncing listeners. bind
 * returns a Binder that holds the target and both clickable views. Its unbind later clears the
 * target's fields, detaches the listeners, and then drops the target, after which the Binder
 * cannot be used again.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class InsuranceProductActivity$$ViewBinder<T extends InsuranceProductActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InsuranceProductActivity$$ViewBinder.Binder<>(target, finder, source);
  }

  protected static class Binder<T extends InsuranceProductActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the listener set here. The target's own field is cleared
     * separately.
     */
    private View viewNoInsurance;

    private View viewDoInsurance;

    protected Binder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequired call throws if source lacks the id, so a layout missing any of these
      // views fails at bind time rather than leaving a null field.
      target.mInsuranceRecyclerView = finder.findRequiredViewAsType(source, R.id.insurance_recyclerView, "field 'mInsuranceRecyclerView'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.tv_no_insurance, "field 'mTvNoInsurance' and method 'onViewClicked'");
      target.mTvNoInsurance = finder.castView(view, R.id.tv_no_insurance, "field 'mTvNoInsurance'");
      viewNoInsurance = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_do_insurance, "field 'mTvDoInsurance' and method 'onViewClicked'");
      target.mTvDoInsurance = finder.castView(view, R.id.tv_do_insurance, "field 'mTvDoInsurance'");
      viewDoInsurance = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind reaches this throw because the first one set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mInsuranceRecyclerView = null;
      target.mTvNoInsurance = null;
      target.mTvDoInsurance = null;

      viewNoInsurance.setOnClickListener(null);
      viewNoInsurance = null;
      viewDoInsurance.setOnClickListener(null);
      viewDoInsurance = null;

      this.target = null;
    }
  }
}
