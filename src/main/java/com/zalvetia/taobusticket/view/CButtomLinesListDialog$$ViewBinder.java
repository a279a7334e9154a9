/*
 * Binds CButtomLinesListDialog's two stop labels, its expandable line list and its ivSub image to
 * the dialog's content views, and releases them on unbind. The lookups run in the unbinder's
 * constructor, so bind fails at once if any of the four ids is missing or holds a view of another
 * type. unbind then nulls the same four fields.
 */
package com.zalvetia.taobusticket.view;

import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class CButtomLinesListDialog$$ViewBinder<T extends CButtomLinesListDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new LinesDialogUnbinder<>(target, finder, source);
  }

  protected static class LinesDialogUnbinder<T extends CButtomLinesListDialog> implements Unbinder {
    protected T target;

    protected LinesDialogUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvStartStop = finder.findRequiredViewAsType(source, R.id.tv_start_stop, "field 'tvStartStop'", TextView.class);
      target.tvEndStop = finder.findRequiredViewAsType(source, R.id.tv_end_stop, "field 'tvEndStop'", TextView.class);
      target.elv = finder.findRequiredViewAsType(source, R.id.elv, "field 'elv'", ExpandableListView.class);
      target.ivSub = finder.findRequiredViewAsType(source, R.id.iv_sub, "field 'ivSub'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing twice throws, because the first unbind drops the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvStartStop = null;
      target.tvEndStop = null;
      target.elv = null;
      target.ivSub = null;

      this.target = null;
    }
  }
}
