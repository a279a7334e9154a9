/*
 * Binds the pager view into a PhotoPagerActivity and clears it again: bind creates a
 * PhotoPagerBinder, whose constructor looks up the required ViewPager, and whose unbind nulls that
 * field and the binder's own target.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class PhotoPagerActivity$$ViewBinder<T extends PhotoPagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new PhotoPagerBinder<>(target, finder, source);
  }

  protected static class PhotoPagerBinder<T extends PhotoPagerActivity> implements Unbinder {
    protected T target;

    protected PhotoPagerBinder(T target, Finder finder, Object source) {
      this.target = target;

      target.photoPager = finder.findRequiredViewAsType(source, R.id.photo_pager, "field 'photoPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binder can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.photoPager = null;

      this.target = null;
    }
  }
}
