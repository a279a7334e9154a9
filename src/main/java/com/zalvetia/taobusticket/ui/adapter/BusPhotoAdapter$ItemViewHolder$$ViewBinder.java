/*
 * Attaches the single image view of a bus-photo row holder and later detaches it: bind returns an
 * unbinder whose constructor finds iv_bus_photo in the source, checks that it is an ImageView and
 * stores it on the holder, and unbind clears that field and the target reference.
 */
package com.zalvetia.taobusticket.ui.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class BusPhotoAdapter$ItemViewHolder$$ViewBinder<T extends BusPhotoAdapter.ItemViewHolder>
		implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		return new PhotoViewHolderUnbinder<>(target, finder, source);
	}

	protected static class PhotoViewHolderUnbinder<T extends BusPhotoAdapter.ItemViewHolder>
			implements Unbinder {
		protected T target;

		protected PhotoViewHolderUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			target.ivBusPhoto = finder.findRequiredViewAsType(source, R.id.iv_bus_photo, "field 'ivBusPhoto'", ImageView.class);
		}

		@Override public void unbind() {
			// A second unbind throws, because target is cleared only at the end of the first.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.ivBusPhoto = null;

			target = null;
		}
	}
}
