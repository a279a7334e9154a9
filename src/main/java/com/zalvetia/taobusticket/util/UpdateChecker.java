package com.zalvetia.taobusticket.util;

import android.app.Activity;

/**
 * 版本更新检查。没有提供新版本的服务，当前版本即最新版本。
 */
public class UpdateChecker {

    /**
     * @param silent 为 true 时（启动时的自动检查）不提示
     */
    public void checkUpdate(Activity activity, boolean silent) {
        if (!silent) {
            ToastUtil.showToast(activity.getApplicationContext(), "当前已是最新版本");
        }
    }
}
