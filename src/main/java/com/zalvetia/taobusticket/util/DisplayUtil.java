/*
 * Converts between dp, px and sp, and reads screen and status-bar sizes. Most methods go through
 * initMetrics, which reloads the context's resource DisplayMetrics into a shared static field on
 * every call, so results follow the latest context passed in. dpToPxInt, pxToSp and
 * getActivityScreenWidth read metrics directly instead.
 */
package com.zalvetia.taobusticket.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * 屏幕相关的密度像素互转
 */
public class DisplayUtil {

    private static DisplayMetrics displayMetrics;

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: density 2.75 and 10 dp gives 27.5 +
        // 0.5 = 28 px.
        return (int) (getDensity(context) * dp + 0.5f);
    }

    public static int dpToPxInt(Context context, int dps) {
        return (int) (dps * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / getDensity(context) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        initMetrics(context);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        initMetrics(context);
        return displayMetrics.heightPixels;
    }

    /**
     * 获取状态栏高度
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the platform's status_bar_height dimension by name in the android package and
        // logs it at verbose level.
        int result = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        Log.v("dbw", "Status height:" + result);
        return result;
    }

    public static float getDensity(Context context) {
        initMetrics(context);
        return displayMetrics.density;
    }

    private static synchronized void initMetrics(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
    public static int getActivityScreenWidth(Activity context){
        DisplayMetrics metric = new DisplayMetrics();
        // Reads the window's default display rather than resource metrics, which is why it takes
        // an Activity.
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }
}
