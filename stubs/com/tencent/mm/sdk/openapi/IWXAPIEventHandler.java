package com.tencent.mm.sdk.openapi;

/*
 * Stand-in for the WeChat SDK's response handler (billing): see WXAPIFactory.
 */

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    /**
     * The SDK's handler also has onReq for requests; here only responses arrive.
     */
    void onResp(BaseResp resp);
}
