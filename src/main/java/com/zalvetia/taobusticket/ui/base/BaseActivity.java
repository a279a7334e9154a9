/*
 * Gives every activity short helpers for toasts, for reaching the TaoApplication, and for starting
 * other activities. The four open methods funnel into two builders, one for plain starts and one
 * for starts with a request code. Both attach extras only when a bundle is given.
 */
package com.zalvetia.taobusticket.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalvetia.taobusticket.TaoApplication;
import com.zalvetia.taobusticket.util.StringUtils;
import com.zalvetia.taobusticket.util.ToastUtil;

/**
 * 所有 Activity 的基类：提示、打开页面。
 */
public class BaseActivity extends AppCompatActivity {

    public void showToast(String message) {
        ToastUtil.showToast(getApplicationContext(), message);
    }

    public TaoApplication getTaoApplication() {
        // The cast assumes the app's Application object is a TaoApplication; any other class
        // throws ClassCastException here.
        return (TaoApplication) getApplication();
    }

    public void openActivity(Class<?> cls) {
        openActivityWithBundle(cls, null);
    }

    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        openActivityForResultWithBundle(cls, requestCode, null);
    }

    public void openActivityForResultWithBundle(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to this activity's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * ScrollView 中的 ListView 高度设为全部行的高度，使其显示完整
     */
    public static void fixListViewHeight(ListView listView) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Setting the new height on the existing params and assigning them back makes the list
        // request a new layout at that height.
        params.height = StringUtils.getListViewHeight(listView);
        listView.setLayoutParams(params);
    }
}
