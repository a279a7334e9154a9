package com.zalvetia.taobusticket.util;

import android.app.Activity;

/**
 * 版本更新检查。没有提供新版本的服务，当前版本即最新版本。
 */
public class UpdateChecker {

    /**
     * @param silent 为 true 时（启动时的自动检查）不提示；当前版本即最新版本，没有可提示的更新
     */
    public void checkUpdate(Activity activity, boolean silent) {
    }
}
