/*
 * Wires the fourteen views of a trip row holder and releases them. bind returns an unbinder whose
 * constructor finds each view by id in the source, checks its type and stores it in the holder
 * field of the same name. unbind nulls the same fields before dropping the target.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.view.WrapHeightListView;

public class BuyTicketsSimpleLineAdapter$ItemViewHolder$$ViewBinder<T extends BuyTicketsSimpleLineAdapter.ItemViewHolder>
		implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		return new LineViewHolderUnbinder<>(target, finder, source);
	}

	protected static class LineViewHolderUnbinder<T extends BuyTicketsSimpleLineAdapter.ItemViewHolder>
			implements Unbinder {
		protected T target;

		protected LineViewHolderUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			// Each lookup throws IllegalStateException if the id is absent or the view is not of
			// the stated class, with the quoted field name in the message, so the layout and the
			// holder must agree.
			target.ivPush = finder.findRequiredViewAsType(source, R.id.iv_push, "field 'ivPush'", ImageView.class);
			target.tvTripCode = finder.findRequiredViewAsType(source, R.id.tv_trip_code, "field 'tvTripCode'", TextView.class);
			target.tvOriginalPrice = finder.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
			target.tvPriceState = finder.findRequiredViewAsType(source, R.id.tv_price_state, "field 'tvPriceState'", TextView.class);
			target.ivSurprisePrice = finder.findRequiredViewAsType(source, R.id.iv_surprise_price, "field 'ivSurprisePrice'", ImageView.class);
			target.tvSurprisePrice = finder.findRequiredViewAsType(source, R.id.tv_surprise_price, "field 'tvSurprisePrice'", TextView.class);
			target.tvKm = finder.findRequiredViewAsType(source, R.id.tv_km, "field 'tvKm'", TextView.class);
			target.tvTicketType = finder.findRequiredViewAsType(source, R.id.tv_ticket_type, "field 'tvTicketType'", TextView.class);
			// The two stop lists must be WrapHeightListView instances in the layout, not plain
			// ListViews, to pass the type check.
			target.lvUpStop = finder.findRequiredViewAsType(source, R.id.lv_up_stop, "field 'lvUpStop'", WrapHeightListView.class);
			target.lvDownStop = finder.findRequiredViewAsType(source, R.id.lv_down_stop, "field 'lvDownStop'", WrapHeightListView.class);
			target.tvMerchantName = finder.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
			target.tvBusType = finder.findRequiredViewAsType(source, R.id.tv_bus_type, "field 'tvBusType'", TextView.class);
			target.tvCarType = finder.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
			target.tvMerchantComment = finder.findRequiredViewAsType(source, R.id.tv_merchant_comment, "field 'tvMerchantComment'", TextView.class);
		}

		@Override public void unbind() {
			// Unbinding twice throws, because target is set to null only at the end of a
			// successful unbind.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			// Every field assigned in the constructor is cleared here; a field added to one list
			// must also be added to the other.
			target.ivPush = null;
			target.tvTripCode = null;
			target.tvOriginalPrice = null;
			target.tvPriceState = null;
			target.ivSurprisePrice = null;
			target.tvSurprisePrice = null;
			target.tvKm = null;
			target.tvTicketType = null;
			target.lvUpStop = null;
			target.lvDownStop = null;
			target.tvMerchantName = null;
			target.tvBusType = null;
			target.tvCarType = null;
			target.tvMerchantComment = null;

			target = null;
		}
	}
}
