/*
 * Gives fragments the same toast and launch helpers as BaseActivity, with intents built from the
 * host activity. It also wraps a VaryViewHelper so a fragment can swap its content view for
 * loading, empty or retry screens. initVaryView must run first, because every showVary call goes
 * straight to the helper and throws NullPointerException while it is null.
 */
package com.zalvetia.taobusticket.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalvetia.taobusticket.util.ToastUtil;

/**
 * Fragment 基类：提示、打开页面，以及替换内容视图的加载中、空数据、重试视图。
 */
public class BaseFragment extends Fragment {

    private VaryViewHelper varyViewHelper;

    public void showToast(String message) {
        // getActivity() is null when the fragment is not attached, so this works only while it is
        // attached.
        ToastUtil.showToast(getActivity().getApplicationContext(), message);
    }

    public void openActivity(Class<?> cls) {
        openActivityWithBundle(cls, null);
    }

    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        openActivityForResultWithBundle(cls, requestCode, null);
    }

    /**
     * 结果返回到本 Fragment 的 onActivityResult
     */
    public void openActivityForResultWithBundle(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 之后的加载中、提示视图都显示在 contentView 的位置
     */
    public void initVaryView(View contentView) {
        varyViewHelper = new VaryViewHelper(contentView);
    }

    /**
     * show 为 true 时显示加载中（message 为 null 时用默认文字），为 false 时恢复内容
     */
    public void showVaryMessage(boolean show, String message) {
        // With show false the content view comes back and message is ignored.
        varyViewHelper.showLoading(show, message);
    }

    public void showVaryEmptyMessage(boolean show, String message, View.OnClickListener listener) {
        // A non-null listener makes the status view show its retry button wired to that listener.
        varyViewHelper.showEmpty(show, message, listener);
    }

    public void showVaryRetry(boolean show, View.OnClickListener listener) {
        // Passing null as the message picks the helper's default network-unavailable text.
        varyViewHelper.showRetry(show, null, listener);
    }

    public void showVaryRetryMessage(boolean show, String message, View.OnClickListener listener) {
        varyViewHelper.showEmpty(show, message, listener);
    }
}
