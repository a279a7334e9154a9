/*
 * Gathers small helpers that share no state: a login check from stored preferences, a mobile
 * number test and mask, a confirm-then-call dialog, a lookup of installed map apps, and sizes for
 * a ListView and the navigation bar.
 */
package com.zalvetia.taobusticket.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvetia.taobusticket.TaoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串、登录状态、电话和列表高度等常用方法；isEmpty 来自 StringUtil。
 */
public class StringUtils extends StringUtil {

    /**
     * 可用于导航的地图应用包名
     */
    private static final String[] MAP_PACKAGES = {"com.baidu.BaiduMap", "com.autonavi.minimap",
            "com.tencent.map", "com.google.android.apps.maps"};

    /**
     * 登录时保存、退出时清空的会员id不为空即为已登录。
     */
    public static boolean isLogin() {
        // Login state rests only on the stored "customerId" being non-empty, so removing that key
        // is what makes this return false.
        return isNotEmpty(TaoApplication.getInstance().getPrefs().getString("customerId"));
    }

    /**
     * 11位、以1开头、第二位为3~9的手机号码
     */
    public static boolean isMobileNumber(String mobile) {
        // The whole string must match: "13912345678" passes, while a leading "+86" or any space
        // fails.
        return Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 隐藏11位手机号的中间四位，如 138****5678
     */
    public static String maskPhone(String phone) {
        // Null, or any length other than 11, is returned unchanged rather than masked.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // Keeps the first three and last four digits: "13812345678" becomes "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 确认后拨打电话（调用前已取得拨号权限）
     */
    public static void showCallDialog(final Context context, String message, final String phone) {
        new MaterialDialog.Builder(context)
                .content(message + "\n" + phone)
                .positiveText("拨打")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // ACTION_CALL dials at once without showing the dialer, which is why the
                        // caller must already hold the call permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        // Needed because the context may not be an Activity, and such a context
                        // cannot start an activity outside a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * 已安装的地图应用包名
     */
    public static List<String> getInstalledMapPackages(Context context) {
        List<String> packageNames = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        // The result follows the order of MAP_PACKAGES, not the order of installation.
        for (String packageName : MAP_PACKAGES) {
            try {
                // Called only for its exception: a package that is not installed throws
                // NameNotFoundException and is skipped.
                pm.getPackageInfo(packageName, 0);
                packageNames.add(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装
            }
        }
        return packageNames;
    }

    /**
     * 所有行与分隔线的高度之和
     */
    public static int getListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Zero specs are UNSPECIFIED, so each row reports its natural height rather than one
            // limited by the list.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        if (adapter.getCount() > 1) {
            // One divider goes between each pair of rows: three rows of 100 px with a 2 px divider
            // give 304.
            height += listView.getDividerHeight() * (adapter.getCount() - 1);
        }
        return height;
    }

    /**
     * 底部导航栏高度，没有时为0
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // Looked up by name among the platform's own resources; an id of zero means that name does
        // not exist.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
