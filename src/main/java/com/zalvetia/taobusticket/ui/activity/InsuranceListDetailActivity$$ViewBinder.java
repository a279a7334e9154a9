/*
 * Connects the electronic-policy screen's text views and list to its layout and sends taps on the
 * consult view to onViewClicked. bind builds an unbinder that does every lookup in its
 * constructor. It keeps the consult view so that unbind can remove that view's listener.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.view.WrapHeightListView;

public class InsuranceListDetailActivity$$ViewBinder<T extends InsuranceListDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InsuranceListDetailUnbinder<>(target, finder, source);
  }

  protected static class InsuranceListDetailUnbinder<T extends InsuranceListDetailActivity>
      implements Unbinder {
    protected T target;

    private View consultView;

    protected InsuranceListDetailUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvInsName = finder.findRequiredViewAsType(source, R.id.tv_ins_name, "field 'tvInsName'", TextView.class);
      target.tvInsCount = finder.findRequiredViewAsType(source, R.id.tv_ins_count, "field 'tvInsCount'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      // The consult view is both a field and a click source, so it is fetched untyped first and
      // then cast for the field.
      view = finder.findRequiredView(source, R.id.tv_ins_consult, "field 'tvInsConsult' and method 'onViewClicked'");
      target.tvInsConsult = finder.castView(view, R.id.tv_ins_consult, "field 'tvInsConsult'");
      consultView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Debounced; the tapped view is not passed on, because onViewClicked takes no arguments.
          target.onViewClicked();
        }
      });
      target.whlv = finder.findRequiredViewAsType(source, R.id.whlv, "field 'whlv'", WrapHeightListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing twice throws. After unbind the activity's bound fields are null and the consult
      // listener is detached.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvInsName = null;
      target.tvInsCount = null;
      target.tvPrice = null;
      target.tvInsConsult = null;
      target.whlv = null;

      consultView.setOnClickListener(null);
      consultView = null;

      this.target = null;
    }
  }
}
