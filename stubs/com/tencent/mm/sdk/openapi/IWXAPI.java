package com.tencent.mm.sdk.openapi;

/*
 * Stand-in for the WeChat SDK's api (billing): see WXAPIFactory.
 */

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
