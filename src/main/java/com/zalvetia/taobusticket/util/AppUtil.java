package com.zalvetia.taobusticket.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.zalvetia.taobusticket.TaoApplication;

import java.util.List;

@TargetApi(14)
public class AppUtil {

    private static Boolean cachedFlagA = null;
    private static Boolean cachedFlagB = null;
    private static Boolean cachedFlagC = null;
    private static Integer cachedCount = null;
    private static int cachedIndex = -1;

    public static boolean isApi14OrLater;
    public static boolean isApi11OrLater;
    public static boolean isBeforeApi11;

    public static float scaleFactor = 0f;

    // 检测当前系统版本
    static {
        // Runs once at class load; isApi11OrLater and isBeforeApi11 are always opposites, and SDK
        // 14 or higher sets both of the other flags.
        int v = Build.VERSION.SDK_INT;
        isApi14OrLater = v >= 14;
        isApi11OrLater = v >= 11;
        isBeforeApi11 = v < 11;
    }

    public static void goToMarketDetail(Context context, String packageMame){
        if (hasAppMarket(context) == false) {
            TaoApplication.showToast("你手机中没有安装应用市场！");
        } else {
            Intent intent = new Intent();
            //通过action指定该Intent匹配清单文件中包含指定action的用户行为
            //action的目的是为了触发应用市场来处理intent携带的数据
            //market是预设的协议头，details后要加上App的包名
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + packageMame));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    public static boolean hasAppMarket(Context context) {
        boolean hava = false;;
        Intent  intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.APP_MARKET");
        // Flag 0 adds no match filtering; a single resolved activity is enough to count as an
        // installed market.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        if (infos.size() > 0){
            hava = true;
        }
        return hava;
    }
    public static void rateApp(Context context) {
        if (context == null)
            return;
        String packageName = context.getPackageName();
        try {
            goToMarketDetail(context, packageName);
        } catch (Exception e) {
            // Reached only if the market path throws; the http link goes to any ACTION_VIEW
            // handler, and a failure there is swallowed.
            try {
                String link = "http://market.android.com/details?id=" + packageName;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                context.startActivity(intent);
            } catch (Exception e2) {
            }
        }
    }

    public static int getVersionCode() {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = TaoApplication.getApp().getPackageManager().getPackageInfo(TaoApplication.getApp().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        // Stays 0 when the package manager cannot find the app's own package.
        return versionCode;
    }
}
