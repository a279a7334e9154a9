/*
 * Binds the AddPassengerActivity's layout views into its fields and sends their clicks to its
 * onClick. bind creates a PassengerViewBinding. That binding finds each view by id in the source
 * and casts it into the matching target field. For the four clickable views it also keeps its own
 * reference, so that unbind can detach their listeners later. unbind may run only once: it clears
 * the target fields, the listeners and its own references.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;

public class AddPassengerActivity$$ViewBinder<T extends com.zalvetia.taobusticket.ui.activity.AddPassengerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AddPassengerActivity$$ViewBinder.PassengerViewBinding<>(target, finder, source);
  }

  /**
   * Keeps its own references to the clickable views because unbind nulls the target's fields first
   * and still needs the views afterwards to remove their listeners.
   */
  protected static class PassengerViewBinding<T extends com.zalvetia.taobusticket.ui.activity.AddPassengerActivity> implements Unbinder {
    protected T target;

    private View adultTagView;

    private View childTagView;

    private View freeTagView;

    private View btnQueryTicketView;

    protected PassengerViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is missing from the layout. The description string names
      // both the field and the method so the error message points at both.
      view = finder.findRequiredView(source, R.id.adult_tag, "field 'mAdultTag' and method 'onClick'");
      target.mAdultTag = finder.castView(view, R.id.adult_tag, "field 'mAdultTag'");
      adultTagView = view;
      // All three fare-type buttons and the submit button share the target's single onClick, which
      // tells them apart by view id. The debouncing listener drops rapid repeat clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.child_tag, "field 'mChildTag' and method 'onClick'");
      target.mChildTag = finder.castView(view, R.id.child_tag, "field 'mChildTag'");
      childTagView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.free_tag, "field 'mFreeTag' and method 'onClick'");
      target.mFreeTag = finder.castView(view, R.id.free_tag, "field 'mFreeTag'");
      freeTagView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views with no click handler are found and cast in one step, and no reference to them is
      // kept here.
      target.mTicketTypeRadioGroup = finder.findRequiredViewAsType(source, R.id.ticket_type_radioGroup, "field 'mTicketTypeRadioGroup'", RadioGroup.class);
      target.mTvPassengerName = finder.findRequiredViewAsType(source, R.id.tv_passenger_name, "field 'mTvPassengerName'", EditText.class);
      target.mTvIdCard = finder.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mTvIdCard'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_query_ticket, "field 'mBtnQueryTicket' and method 'onClick'");
      target.mBtnQueryTicket = finder.castView(view, R.id.btn_query_ticket, "field 'mBtnQueryTicket'");
      btnQueryTicketView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mSpIdType = finder.findRequiredViewAsType(source, R.id.sp_id_type, "field 'mSpIdType'", AppCompatSpinner.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call fails here because the first call set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAdultTag = null;
      target.mChildTag = null;
      target.mFreeTag = null;
      target.mTicketTypeRadioGroup = null;
      target.mTvPassengerName = null;
      target.mTvIdCard = null;
      target.mBtnQueryTicket = null;
      target.mSpIdType = null;

      // These references come from this binding's own fields, not from the target, whose fields
      // were already cleared above.
      adultTagView.setOnClickListener(null);
      adultTagView = null;
      childTagView.setOnClickListener(null);
      childTagView = null;
      freeTagView.setOnClickListener(null);
      freeTagView = null;
      btnQueryTicketView.setOnClickListener(null);
      btnQueryTicketView = null;

      this.target = null;
    }
  }
}
