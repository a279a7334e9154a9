/*
 * Binds and releases the one view reference an OnlineSelectedSeatAdapter.ItemViewHolder needs.
 * bind creates an unbinder whose constructor looks up the seat name text view in the source. Its
 * unbind later clears that field and the target.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class OnlineSelectedSeatAdapter$ItemViewHolder$$ViewBinder<T extends OnlineSelectedSeatAdapter.ItemViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned unbinder holds the target, so the caller keeps it to release the view
        // later.
        return new SeatItemViewHolderUnbinder<>(target, finder, source);
    }


    protected static class SeatItemViewHolderUnbinder<T extends OnlineSelectedSeatAdapter.ItemViewHolder> implements Unbinder {
        protected T target;

        protected SeatItemViewHolderUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // The required lookup fails at once if the layout lacks this id, and the quoted field
            // name is used in the error message.
            target.tvItemName = finder.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
        }

        @Override
        public void unbind() {
            // A second unbind call throws, because the target was cleared by the first.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvItemName = null;
            this.target = null;
        }
    }
}
