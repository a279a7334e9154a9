package com.tencent.mm.sdk.modelbase;

/*
 * Stand-in for the WeChat SDK's response (billing): its code, 0 when the payment was made.
 */

public class BaseResp {

    /**
     * Only errCode exists here; the SDK's BaseResp is abstract and also carries errStr and
     * transaction.
     */
    public int errCode;
}
