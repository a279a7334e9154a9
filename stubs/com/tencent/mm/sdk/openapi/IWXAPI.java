package com.tencent.mm.sdk.openapi;

/*
 * Stand-in for the WeChat SDK's api (billing): see WXAPIFactory.
 */

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * The SDK's sendReq takes any BaseReq; this one takes only a PayReq.
     */
    boolean sendReq(PayReq req);

    /** Hands the response that the intent carries to the handler; false when it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
