/*
 * Binds the views of PersonalInfoActivity's layout to its fields and sends clicks on seven of them
 * to the activity's single onClick(View). bind hands the work to BoundViews. Its constructor finds
 * each view by id in the source and casts it into the matching target field. For clickable rows it
 * also attaches a debouncing listener and keeps a reference to the view so the listener can be
 * removed later. unbind must run once, after bind, and clears both the target's fields and those
 * view references.
 */
package com.zalvetia.taobusticket.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalvetia.taobusticket.R;
import com.zalvetia.taobusticket.widgets.CircleImageView;

/**
 * Entry point the binding library calls; the Unbinder it returns is the only way to undo what the
 * constructor sets up.
 */
public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new BoundViews<>(target, finder, source);
    }
    /**
     * Keeps the target and the seven clickable views so their listeners can be detached; a
     * non-null target also serves as the "still bound" flag checked by unbind.
     */
    protected static class BoundViews<T extends PersonalInfoActivity> implements Unbinder {
        protected T target;
        private View uploadAvatarView;
        private View nicknameView;
        private View residentCityView;
        private View emailView;
        private View bindPhoneView;
        private View loginPsdView;
        private View loginOutView;
        /**
         * Every lookup is required, so a layout that lacks any of these ids fails here instead of
         * leaving a field null for later code to trip over.
         */
        protected BoundViews(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.personalImageview = finder.findRequiredViewAsType(source, R.id.personal_imageview, "field 'personalImageview'", CircleImageView.class);
            // The description names both the field and the method, so an error about a missing
            // view points at both bindings that depend on it.
            view = finder.findRequiredView(source, R.id.tv_upload_avatar, "field 'tvUploadAvatar' and method 'onClick'");
            target.tvUploadAvatar = finder.castView(view, R.id.tv_upload_avatar, "field 'tvUploadAvatar'");
            uploadAvatarView = view;
            // The debouncing listener drops a second click that arrives before the first has been
            // handled, so a double tap does not run onClick twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Every listener forwards to the same onClick, and the activity tells the rows
                    // apart by v.getId().
                    target.onClick(v);
                }
            });
            target.tvMyId = finder.findRequiredViewAsType(source, R.id.tv_my_id, "field 'tvMyId'", TextView.class);
            target.tvMemberLevel = finder.findRequiredViewAsType(source, R.id.tv_member_level, "field 'tvMemberLevel'", TextView.class);
            target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
            view = finder.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'onClick'");
            target.rlNickname = finder.castView(view, R.id.rl_nickname, "field 'rlNickname'");
            nicknameView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.tvResidentCity = finder.findRequiredViewAsType(source, R.id.tv_resident_city, "field 'tvResidentCity'", TextView.class);
            view = finder.findRequiredView(source, R.id.rl_resident_city, "field 'rlResidentCity' and method 'onClick'");
            target.rlResidentCity = finder.castView(view, R.id.rl_resident_city, "field 'rlResidentCity'");
            residentCityView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.tvEmail = finder.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
            view = finder.findRequiredView(source, R.id.rl_email, "field 'rlEmail' and method 'onClick'");
            target.rlEmail = finder.castView(view, R.id.rl_email, "field 'rlEmail'");
            emailView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.tvBindPhone = finder.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
            view = finder.findRequiredView(source, R.id.rl_bind_phone, "field 'rlBindPhone' and method 'onClick'");
            target.rlBindPhone = finder.castView(view, R.id.rl_bind_phone, "field 'rlBindPhone'");
            bindPhoneView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_login_psd, "field 'rlLoginPsd' and method 'onClick'");
            target.rlLoginPsd = finder.castView(view, R.id.rl_login_psd, "field 'rlLoginPsd'");
            loginPsdView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The logout row is bound only for its click: the activity has no field for it, so
            // nothing is cast or assigned.
            view = finder.findRequiredView(source, R.id.rl_login_out, "method 'onClick'");
            loginOutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        /**
         * A second call throws, because the first call leaves target null.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // After this the activity's view fields read null, so any code that touches them after
            // unbind gets a NullPointerException rather than a stale view.
            target.personalImageview = null;
            target.tvUploadAvatar = null;
            target.tvMyId = null;
            target.tvMemberLevel = null;
            target.tvNickname = null;
            target.rlNickname = null;
            target.tvResidentCity = null;
            target.rlResidentCity = null;
            target.tvEmail = null;
            target.rlEmail = null;
            target.tvBindPhone = null;
            target.rlBindPhone = null;
            target.rlLoginPsd = null;

            // Each listener is removed before its reference is dropped, because the anonymous
            // listeners hold the target; a view that outlived the activity would otherwise keep it
            // reachable.
            uploadAvatarView.setOnClickListener(null);
            uploadAvatarView = null;
            nicknameView.setOnClickListener(null);
            nicknameView = null;
            residentCityView.setOnClickListener(null);
            residentCityView = null;
            emailView.setOnClickListener(null);
            emailView = null;
            bindPhoneView.setOnClickListener(null);
            bindPhoneView = null;
            loginPsdView.setOnClickListener(null);
            loginPsdView = null;
            loginOutView.setOnClickListener(null);
            loginOutView = null;

            // Cleared last, so the guard at the top fires on any later call.
            this.target = null;
        }
    }
}
