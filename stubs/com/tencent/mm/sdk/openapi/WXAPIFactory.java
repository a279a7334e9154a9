package com.tencent.mm.sdk.openapi;

/*
 * Stand-in for the WeChat SDK's api factory (billing): the api answers unpaid. There is no WeChat
 * app here: registerApp and sendReq return false, and a pay request is paid by no one, so no pay
 * result ever comes back.
 */

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
