package com.tencent.mm.sdk.openapi;

/*
 * Stand-in for the WeChat SDK's api factory (billing): the api answers unpaid. sendReq answers a
 * pay request as the pay app does after the payer backs out: it starts the calling app's
 * wxapi.WXPayEntryActivity with a response of code -2 (cancelled), which handleIntent hands to
 * the app's handler. Only a test may make it answer paid, by its own call of setTestResult(0).
 */

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static final int UNPAID = -2;

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";

    private static volatile Integer testResult;

    /** For tests only: the code of the responses from now on; null for unpaid again. */
    public static void setTestResult(Integer errCode) {
        testResult = errCode;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // This registers nothing and ignores appId, and the outer appId is ignored too;
                // the SDK registers the app with WeChat and answers false when that fails.
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                Integer result = testResult;
                context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(ERR_CODE, result != null ? result : UNPAID));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, UNPAID);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
