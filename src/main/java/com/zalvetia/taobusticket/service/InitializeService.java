/*
 * Runs start-up work on the IntentService worker thread, so it stays off the main thread. start()
 * only queues the intent. onHandleIntent then calls GreenDaoManager.getInstance() and sets the
 * Umeng scenario type to E_UM_NORMAL.
 */
package com.zalvetia.taobusticket.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.zalvetia.taobusticket.greendao.GreenDaoManager;

/**
 * 应用启动时在后台线程完成的初始化：打开本地数据库、设置统计。
 */
public class InitializeService extends IntentService {

    public InitializeService() {
        super("InitializeService");
    }

    public static void start(Context context) {
        context.startService(new Intent(context, InitializeService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The return value is ignored; only the side effect of building the instance matters here.
        GreenDaoManager.getInstance();
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }
}
