/*
 * Binds MyFragment's inflated layout to the fragment's fields and sends its clicks to the
 * fragment's onClick, and can undo all of it later. bind hands the work to FragmentUnbinder, whose
 * constructor looks up each id in source through the Finder. It casts and stores each view in the
 * matching fragment field and, for clickable ids, installs a debouncing listener and keeps the
 * view in a private field of its own. unbind nulls every fragment field, detaches every listener
 * and then clears the fragment reference. It may run only once per construction: a second call
 * throws.
 */
package com.zalvetia.taobusticket.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.widgets.CircleImageView;

/**
 * Binder for any MyFragment subtype; the type parameter lets the package-private fields of the
 * target be assigned without casts on the target itself.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All binding happens inside the constructor, so when this returns every required view is
        // set, or an exception has already been thrown. The returned Unbinder is the only handle
        // that can later release the bindings.
        return new FragmentUnbinder<T>(target, finder, source);
    }

    /**
     * Keeps the target fragment plus every clickable view, so unbind can reach views that have no
     * fragment field of their own.
     */
    protected static class FragmentUnbinder<T extends MyFragment> implements Unbinder {
        /**
         * Non-null from construction until unbind finishes; unbind reads null here as the sign
         * that the bindings were already cleared.
         */
        protected T fragment;

        /**
         * Each view field below exists only so unbind can remove its click listener. For rl_fb,
         * iv_setting, rl_passenger, iv_update_info, rl_my_order, rl_coupon, rl_ticket_instruction
         * and rl_help these are the only references, because the fragment has no field for them.
         */
        private View userImgView;
        private View loginButtonView;
        private View waitPayView;
        private View waitTripView;
        private View waitCommentView;
        private View hasAppointmentView;
        private View afterSalesView;
        private View feedbackView;
        private View settingView;
        private View passengerView;
        private View updateInfoView;
        private View myOrderView;
        private View couponView;
        private View ticketInstructionView;
        private View helpView;

        /**
         * Lookups run in a fixed order. findRequiredView and castView throw with the given
         * description when an id is missing or has the wrong type, so a failure partway leaves
         * earlier fragment fields set and later ones null.
         */
        protected FragmentUnbinder(final T fragment, Finder finder, Object source) {
            this.fragment = fragment;

            View view;
            // One lookup serves both the field and the click handler, which is why the description
            // names both for any error message.
            view = finder.findRequiredView(source, R.id.iv_user_img, "field 'ivUserImg' and method 'onClick'");
            fragment.ivUserImg = (CircleImageView) finder.castView(view, R.id.iv_user_img, "field 'ivUserImg'");
            userImgView = view;
            // The anonymous listener captures the constructor parameter fragment, not the field,
            // so it keeps the fragment reachable until unbind removes it.
            // DebouncingOnClickListener ignores further clicks from any debounced view until the
            // main thread runs the re-enable posted by the first click.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    fragment.onClick(v);
                }
            });
            // findRequiredViewAsType does find and cast in one step, for views that are bound to
            // fields but get no click listener.
            fragment.tvUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
            fragment.tvCustomerId = finder.findRequiredViewAsType(source, R.id.tv_customer_id, "field 'tvCustomerId'", TextView.class);
            view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
            fragment.btnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
            loginButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    fragment.onClick(v);
                }
            });
            // llUserInfo is only shown or hidden by the fragment, so it is found and cast without
            // a listener.
            fragment.llUserInfo = finder.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
            fragment.mIvWaitPay = finder.findRequiredViewAsType(source, R.id.iv_wait_pay, "field 'mIvWaitPay'", ImageView.class);
            view = finder.findRequiredView(source, R.id.ll_wait_pay, "field 'mLlWaitPay' and method 'onClick'");
            fragment.mLlWaitPay = (LinearLayout) finder.castView(view, R.id.ll_wait_pay, "field 'mLlWaitPay'");
            waitPayView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    fragment.onClick(v);
                }
            });
            fragment.mIvWaitTrip = finder.findRequiredViewAsType(source, R.id.iv_wait_trip, "field 'mIvWaitTrip'", ImageView.class);
            view = finder.findRequiredView(source, R.id.ll_wait_trip, "field 'mLlWaitTrip' and method 'onClick'");
            fragment.mLlWaitTrip = (LinearLayout) finder.castView(view, R.id.ll_wait_trip, "field 'mLlWaitTrip'");
            waitTripView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    fragment.onClick(v);
                }
            });
            fragment.mIvWaitComment = finder.findRequiredViewAsType(source, R.id.iv_wait_comment, "field 'mIvWaitComment'", ImageView.class);
            view = finder.findRequiredView(source, R.id.ll_wait_comment, "field 'mLlWaitComment' and method 'onClick'");
            fragment.mLlWaitComment = (LinearLayout) finder.castView(view, R.id.ll_wait_comment, "field 'mLlWaitComment'");
            waitCommentView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    fragment.onClick(v);
                }
            });
            fragment.mIvHasAppointment = finder.findRequiredViewAsType(source, R.id.iv_has_appointment, "field 'mIvHasAppointment'", ImageView.class);
            view = finder.findRequiredView(source, R.id.ll_has_appointment, "field 'mLlHasAppointment' and method 'onClick'");
            fragment.mLlHasAppointment = (LinearLayout) finder.castView(view, R.id.ll_has_appointment, "field 'mLlHasAppointment'");
            hasAppointmentView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    fragment.onClick(v);
                }
            });
            fragment.mIvAfterSales = finder.findRequiredViewAsType(source, R.id.iv_after_sales, "field 'mIvAfterSales'", ImageView.class);
            view = finder.findRequiredView(source, R.id.ll_after_sales, "field 'mLlAfterSales' and method 'onClick'");
            fragment.mLlAfterSales = (LinearLayout) finder.castView(view, R.id.ll_after_sales, "field 'mLlAfterSales'");
            afterSalesView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    fragment.onClick(v);
                }
            });
            // These five *_img containers are the anchors the fragment attaches count badges to;
            // they receive no clicks themselves.
            fragment.mLlAfterSalesImg = finder.findRequiredViewAsType(source, R.id.ll_after_sales_img, "field 'mLlAfterSalesImg'", LinearLayout.class);
            fragment.mLlWaitPayImg = finder.findRequiredViewAsType(source, R.id.ll_wait_pay_img, "field 'mLlWaitPayImg'", LinearLayout.class);
            fragment.mLlWaitTripImg = finder.findRequiredViewAsType(source, R.id.ll_wait_trip_img, "field 'mLlWaitTripImg'", LinearLayout.class);
            fragment.mLlWaitCommentImg = finder.findRequiredViewAsType(source, R.id.ll_wait_comment_img, "field 'mLlWaitCommentImg'", LinearLayout.class);
            fragment.mLlHasAppointmentImg = finder.findRequiredViewAsType(source, R.id.ll_has_appointment_img, "field 'mLlHasAppointmentImg'", LinearLayout.class);
            // From here on, views only trigger onClick. The description mentions just the method
            // because no fragment field receives these views.
            view = finder.findRequiredView(source, R.id.rl_fb, "method 'onClick'");
            feedbackView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    fragment.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
            settingView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    fragment.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_passenger, "method 'onClick'");
            passengerView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    fragment.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_update_info, "method 'onClick'");
            updateInfoView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    fragment.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_my_order, "method 'onClick'");
            myOrderView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    fragment.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_coupon, "method 'onClick'");
            couponView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    fragment.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_ticket_instruction, "method 'onClick'");
            ticketInstructionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    fragment.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_help, "method 'onClick'");
            helpView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    fragment.onClick(v);
                }
            });
        }

        /**
         * Clears in two passes, fragment fields first and listeners second. The guard makes a
         * second call fail at once instead of dereferencing views that were already dropped.
         */
        @Override public void unbind() {
            if (fragment == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // Nulling the fields lets the view tree be collected while the fragment instance
            // itself lives on.
            fragment.ivUserImg = null;
            fragment.tvUserName = null;
            fragment.tvCustomerId = null;
            fragment.btnLogin = null;
            fragment.llUserInfo = null;
            fragment.mIvWaitPay = null;
            fragment.mLlWaitPay = null;
            fragment.mIvWaitTrip = null;
            fragment.mLlWaitTrip = null;
            fragment.mIvWaitComment = null;
            fragment.mLlWaitComment = null;
            fragment.mIvHasAppointment = null;
            fragment.mLlHasAppointment = null;
            fragment.mIvAfterSales = null;
            fragment.mLlAfterSales = null;
            fragment.mLlAfterSalesImg = null;
            fragment.mLlWaitPayImg = null;
            fragment.mLlWaitTripImg = null;
            fragment.mLlWaitCommentImg = null;
            fragment.mLlHasAppointmentImg = null;

            // Removing each listener breaks the view's reference to the fragment held by the
            // captured parameter; only then is the view field itself dropped.
            userImgView.setOnClickListener(null);
            userImgView = null;

            loginButtonView.setOnClickListener(null);
            loginButtonView = null;

            waitPayView.setOnClickListener(null);
            waitPayView = null;

            waitTripView.setOnClickListener(null);
            waitTripView = null;

            waitCommentView.setOnClickListener(null);
            waitCommentView = null;

            hasAppointmentView.setOnClickListener(null);
            hasAppointmentView = null;

            afterSalesView.setOnClickListener(null);
            afterSalesView = null;

            feedbackView.setOnClickListener(null);
            feedbackView = null;

            settingView.setOnClickListener(null);
            settingView = null;

            passengerView.setOnClickListener(null);
            passengerView = null;

            updateInfoView.setOnClickListener(null);
            updateInfoView = null;

            myOrderView.setOnClickListener(null);
            myOrderView = null;

            couponView.setOnClickListener(null);
            couponView = null;

            ticketInstructionView.setOnClickListener(null);
            ticketInstructionView = null;

            helpView.setOnClickListener(null);
            helpView = null;

            // Set last, and this null is what the guard checks. If any step above throws, the
            // bindings still count as live.
            this.fragment = null;
        }
    }
}
