/*
 * Binds an insurance-product holder to its eight views by resource id and releases them later.
 * bind returns an Unbinder whose constructor looks up each view with findRequiredViewAsType, which
 * fails if a view is missing or has another type than its field. unbind sets the same eight fields
 * to null and drops the holder reference.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class InsuranceProductAdapter$ItemViewHolder$$ViewBinder<T extends InsuranceProductAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InsuranceItemViewHolderUnbinder<>(target, finder, source);
  }

  protected static class InsuranceItemViewHolderUnbinder<T extends InsuranceProductAdapter.ItemViewHolder> implements Unbinder {
    protected T target;

    /**
     * The fields are written directly from this class, so they cannot be private in the holder.
     */
    protected InsuranceItemViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ckbInsurance = finder.findRequiredViewAsType(source, R.id.ckb_insurance, "field 'ckbInsurance'", CheckBox.class);
      target.tvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
      target.tvProductPrice = finder.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
      target.ivSub = finder.findRequiredViewAsType(source, R.id.iv_sub, "field 'ivSub'", ImageView.class);
      target.mTvProductDesc = finder.findRequiredViewAsType(source, R.id.tv_product_desc, "field 'mTvProductDesc'", TextView.class);
      target.mLlProductDesc = finder.findRequiredViewAsType(source, R.id.ll_product_desc, "field 'mLlProductDesc'", LinearLayout.class);
      target.mLlProductName = finder.findRequiredViewAsType(source, R.id.ll_product_name, "field 'mLlProductName'", LinearLayout.class);
      // The holder's constructor registers itself as click listener on this layout right after
      // binding, so this lookup has to succeed first.
      target.mLlInsuranceDetail = finder.findRequiredViewAsType(source, R.id.ll_insurance_detail, "field 'mLlInsuranceDetail'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared, so a second unbind fails instead of
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ckbInsurance = null;
      target.tvProductName = null;
      target.tvProductPrice = null;
      target.ivSub = null;
      target.mTvProductDesc = null;
      target.mLlProductDesc = null;
      target.mLlProductName = null;
      target.mLlInsuranceDetail = null;

      this.target = null;
    }
  }
}
