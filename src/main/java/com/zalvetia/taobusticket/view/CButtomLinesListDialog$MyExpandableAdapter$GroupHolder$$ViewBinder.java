/*
 * Binds a group row holder's start label, end label and ivSub image in the lines dialog's
 * expandable list, then clears them on unbind. All three lookups run when the unbinder is built,
 * so binding fails if the row lacks any of these ids or a view has another type.
 */
package com.zalvetia.taobusticket.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class CButtomLinesListDialog$MyExpandableAdapter$GroupHolder$$ViewBinder<T extends CButtomLinesListDialog.MyExpandableAdapter.GroupHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new GroupHolderUnbinder<>(target, finder, source);
  }

  protected static class GroupHolderUnbinder<T extends CButtomLinesListDialog.MyExpandableAdapter.GroupHolder> implements Unbinder {
    protected T target;

    protected GroupHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvStartStop = finder.findRequiredViewAsType(source, R.id.tv_start_stop, "field 'tvStartStop'", TextView.class);
      target.tvEndStop = finder.findRequiredViewAsType(source, R.id.tv_end_stop, "field 'tvEndStop'", TextView.class);
      target.ivSub = finder.findRequiredViewAsType(source, R.id.iv_sub, "field 'ivSub'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Only the first unbind succeeds; later calls throw because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvStartStop = null;
      target.tvEndStop = null;
      target.ivSub = null;

      this.target = null;
    }
  }
}
