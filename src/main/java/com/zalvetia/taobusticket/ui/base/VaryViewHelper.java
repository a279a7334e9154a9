/*
 * Swaps a view in and out of one slot in its parent. The two views are the content view and a
 * status view from base_vary_view, which holds a progress spinner, a message and a retry button.
 * showLoading, showEmpty and showRetry differ only in default text and spinner visibility; all
 * three go through show, which fills the status view and swaps it in. currentView records which of
 * the two is attached.
 */
package com.zalvetia.taobusticket.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvetia.taobusticket.R;

/**
 * 在内容视图的位置换上加载中或提示（空数据、重试）视图，恢复时再换回内容视图。
 * 内容视图须有父布局。show 为 false 时恢复内容视图；message 为 null 时用默认文字；
 * 有 listener 时显示重试按钮。
 */
class VaryViewHelper {

    private View contentView;
    private View varyView;
    private View progressView;
    private TextView messageView;
    private TextView retryView;
    private View currentView;

    VaryViewHelper(View contentView) {
        this.contentView = contentView;
        this.currentView = contentView;
        // Inflated with no parent, so it has no layout params of its own. swap gives it the
        // content view's params.
        varyView = LayoutInflater.from(contentView.getContext()).inflate(R.layout.base_vary_view, null);
        progressView = varyView.findViewById(R.id.base_vary_progress);
        messageView = (TextView) varyView.findViewById(R.id.base_vary_message);
        retryView = (TextView) varyView.findViewById(R.id.base_vary_retry);
    }

    void showLoading(boolean show, String message) {
        show(show, true, message == null ? "加载中..." : message, null);
    }

    void showEmpty(boolean show, String message, View.OnClickListener listener) {
        show(show, false, message == null ? "暂无数据" : message, listener);
    }

    void showRetry(boolean show, String message, View.OnClickListener listener) {
        show(show, false, message == null ? "网络不可用，请检查网络设置" : message, listener);
    }

    void restore() {
        swap(contentView);
    }

    private void show(boolean show, boolean loading, String message, View.OnClickListener listener) {
        if (!show) {
            restore();
            return;
        }
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        messageView.setText(message);
        retryView.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        // Set even when the listener is null, to clear a listener left from an earlier call.
        retryView.setOnClickListener(listener);
        swap(varyView);
    }

    private void swap(View view) {
        // Returns early so that repeated calls, such as showLoading twice in a row, do not remove
        // and re-add the same view.
        if (currentView == view) {
            return;
        }
        // Precondition: the attached view must have a parent, otherwise parent is null and the
        // next line throws.
        ViewGroup parent = (ViewGroup) currentView.getParent();
        int index = parent.indexOfChild(currentView);
        // The removed view's index and params are reused, so the replacement takes the same
        // position with the same sizing rules.
        ViewGroup.LayoutParams params = currentView.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(view, index, params);
        currentView = view;
    }
}
