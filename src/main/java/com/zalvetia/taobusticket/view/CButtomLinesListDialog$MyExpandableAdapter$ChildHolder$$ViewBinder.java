/*
 * Binds the single grid view of a child row holder in the lines dialog's expandable list, and
 * clears it on unbind. The lookup happens in the unbinder's constructor and fails if the row view
 * has no wgv view of type WrapHeightGridView.
 */
package com.zalvetia.taobusticket.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class CButtomLinesListDialog$MyExpandableAdapter$ChildHolder$$ViewBinder<T extends CButtomLinesListDialog.MyExpandableAdapter.ChildHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ChildHolderUnbinder<>(target, finder, source);
  }

  protected static class ChildHolderUnbinder<T extends CButtomLinesListDialog.MyExpandableAdapter.ChildHolder> implements Unbinder {
    protected T target;

    protected ChildHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.wgv = finder.findRequiredViewAsType(source, R.id.wgv, "field 'wgv'", WrapHeightGridView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a second unbind, since the target was already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.wgv = null;

      this.target = null;
    }
  }
}
