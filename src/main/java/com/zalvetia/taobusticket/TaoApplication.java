/*
 * Sets up process-wide state for the app and gives the rest of it static helpers. The constructor
 * registers social-sharing platform keys, and attachBaseContext installs MultiDex. onCreate fills
 * the static instance, context, resources and preference helper, flags a first open after a
 * version change, initialises the Baidu map SDK and starts the initialisation service. Other code
 * then reaches this state through getApp, getInstance and getPrefs, shows deduplicated custom
 * toasts through showCustomToast, and ends the process with exitApp.
 */
package com.zalvetia.taobusticket;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Process;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.mapapi.SDKInitializer;
import com.zalvetia.taobusticket.bean.LoginEntity;
import com.zalvetia.taobusticket.service.InitializeService;
import com.zalvetia.taobusticket.ui.base.ActivityStack;
import com.zalvetia.taobusticket.ui.base.SpHelper;
import com.zalvetia.taobusticket.util.AppUtil;
import com.zalvetia.taobusticket.util.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

public class TaoApplication extends Application {


    private static TaoApplication sInstance;
    private static SpHelper sPrefs;//share preference
    private LoginEntity loginEntity;//登录实体
    static Context sContext;
    static Resources sResources;

    /**
     * Text and time of the last toast shown, shared by all callers so that repeats can be
     * suppressed.
     */
    private static String sLastToastText = "";
    private static long sLastToastTime;

    public BMapManager mapManager = null;




    public TaoApplication() {
        String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
        String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";//把需要的平台的app id和app secret加入到PlatformConfig中
        PlatformConfig.setWeixin(WEIXIN_APP_ID, WEIXIN_APP_SECRET);

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        sInstance = this;
        //WEIXIN_APP_ID： 开发者申请的appID,
        // WEIXIN_APP_SECRET：开发者申请时的app secret
        }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run before any class from a secondary dex file loads, which is why it is here
        // rather than in onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Set before any helper runs, because getApp casts this context back to TaoApplication and
        // the toasts inflate their views with it.
        sContext = this.getApplicationContext();
        sResources = sContext.getResources();
        sPrefs = new SpHelper(this);
        // A missing stored versionCode reads as 0, so a fresh install or any change, such as
        // stored 3 and running 4, sets firstOpen; this method never writes versionCode itself.
        if(getInstance().getPrefs().getInt("versionCode", 0) != AppUtil.getVersionCode()) {
            getInstance().getPrefs().putBoolean("firstOpen", true).commit();
        }
        SDKInitializer.initialize(getApplicationContext());
        initBaiduMap(this);
        /**
         * 初始化application
         */
        InitializeService.start(this);

        //重置VmPolicy，不再检测file:// Uri的暴露
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }


    public static synchronized TaoApplication getApp(){
        return (TaoApplication) sContext;
    }

    /**
     * Creates the manager once but calls init on every call; a failed init only shows a toast.
     */
    public void initBaiduMap(Context context) {
        if (mapManager == null) {
            mapManager = new BMapManager(context);
        }
        if (!mapManager.init(new MapAuthListener())) {
            Toast.makeText(TaoApplication.getInstance().getApplicationContext(),
                    "百度地图管理初始化错误!", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * A non-zero iError shows a network hint toast and logs it; zero logs that the key check
     * passed.
     */
    static class MapAuthListener implements MKGeneralListener {
        @Override
        public void onGetPermissionState(int iError) {
            if (iError != 0) {
                Toast.makeText(TaoApplication.getInstance().getApplicationContext(),
                        "检查您的网络连接是否正常！", Toast.LENGTH_SHORT).show();
                LogUtil.log("\"检查您的网络连接是否正常！error: \" + iError");
            } else {
                LogUtil.log("百度地图key认证成功");
            }
        }
    }

    public void setLoginEntity(LoginEntity loginEntity) {
        this.loginEntity = loginEntity;
    }

    public static TaoApplication getInstance() {
        if (sInstance == null) {
            sInstance = new TaoApplication();
        }
        return sInstance;
    }

    /**
     * The helper is static and shared; it is built here only if onCreate has not yet run.
     */
    public SpHelper getPrefs() {
        if (sPrefs == null) {
            sPrefs = new SpHelper(this);
        }
        return sPrefs;
    }

    //显示吐司
    public static void showToast(String title) {
        // Duration 0 equals Toast.LENGTH_SHORT and icon 0 keeps the icon hidden, so this shows a
        // short plain toast at the bottom.
        showCustomToast(title, 0, 0, Gravity.BOTTOM);
    }

    public static void showCustomToast(String toastStr, int duration,
                                       int icon, int gryValue) {
        if (toastStr == null || toastStr.equalsIgnoreCase("")) {
            return;
        }
        long currTime = System.currentTimeMillis();
        // A case-insensitive repeat within 2000 ms is dropped: with the text shown at 1000 ms, the
        // same text at 2500 ms gives 1500 and is skipped, while at 3100 ms it gives 2100 and
        // shows.
        if (toastStr.equalsIgnoreCase(sLastToastText)
                && Math.abs(currTime - sLastToastTime) <= 2000L) {
            return; // 避免短期msg 一样(2秒内)的提醒
        }
        View layout = LayoutInflater.from(getApp()).inflate(R.layout.view_toast,
                null);
        TextView text = (TextView) layout.findViewById(R.id.title_tv);
        text.setText(toastStr);
        if (icon != 0) {
            ((ImageView) layout.findViewById(R.id.icon_iv))
                    .setImageResource(icon);
            ((ImageView) layout.findViewById(R.id.icon_iv))
                    .setVisibility(View.VISIBLE);
        }
        Toast tst = new Toast(getApp());
        tst.setView(layout);
        // Only centred toasts get no offset; any other gravity is shifted by a y offset of 35
        // pixels.
        if (gryValue == Gravity.CENTER) {
            tst.setGravity(gryValue, 0, 0);
        } else {
            tst.setGravity(gryValue, 0, 35);
        }
        tst.setDuration(duration);
        tst.show();

        // Recorded only after showing, so skipped repeats do not extend the two-second window.
        sLastToastText = toastStr;
        sLastToastTime = System.currentTimeMillis();
    }

    //退出应用
    public void exitApp() {
        // Activities are finished and analytics notified first, because killProcess ends the
        // process.
        ActivityStack.getInstance().clear();
        System.gc();
        MobclickAgent.onKillProcess(this);
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
