/*
 * Fills and clears the three text views of a hot-line row holder. The unbinder's constructor looks
 * up start stop, end stop and area by id, and each must exist as a TextView. unbind nulls all
 * three fields plus its own target, so a second call throws IllegalStateException.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class BuyTicketsSimpleHotLineAdapter$ViewHolder$$ViewBinder<T extends BuyTicketsSimpleHotLineAdapter.ViewHolder>
		implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		return new HotLineViewHolderUnbinder<>(target, finder, source);
	}

	protected static class HotLineViewHolderUnbinder<T extends BuyTicketsSimpleHotLineAdapter.ViewHolder>
			implements Unbinder {
		protected T target;

		protected HotLineViewHolderUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			// The quoted field name only feeds the error message raised when the view is missing
			// or is of the wrong type.
			target.tvStartStop = finder.findRequiredViewAsType(source, R.id.tv_start_stop, "field 'tvStartStop'", TextView.class);
			target.tvEndStop = finder.findRequiredViewAsType(source, R.id.tv_end_stop, "field 'tvEndStop'", TextView.class);
			target.tvArea = finder.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
		}

		@Override public void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.tvStartStop = null;
			target.tvEndStop = null;
			target.tvArea = null;

			target = null;
		}
	}
}
