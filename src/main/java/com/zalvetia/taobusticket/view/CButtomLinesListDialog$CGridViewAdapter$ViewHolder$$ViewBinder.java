/*
 * Binds the start and end stop labels of one grid cell holder in the lines dialog and clears them
 * on unbind. The constructor looks up both views immediately and fails if either id is absent from
 * the cell view. unbind sets both fields back to null before dropping its target.
 */
package com.zalvetia.taobusticket.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class CButtomLinesListDialog$CGridViewAdapter$ViewHolder$$ViewBinder<T extends CButtomLinesListDialog.CGridViewAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new GridViewHolderUnbinder<>(target, finder, source);
  }

  protected static class GridViewHolderUnbinder<T extends CButtomLinesListDialog.CGridViewAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected GridViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvStartStop = finder.findRequiredViewAsType(source, R.id.tv_start_stop, "field 'tvStartStop'", TextView.class);
      target.tvEndStop = finder.findRequiredViewAsType(source, R.id.tv_end_stop, "field 'tvEndStop'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A holder's bindings can be cleared only once; a repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvStartStop = null;
      target.tvEndStop = null;

      this.target = null;
    }
  }
}
