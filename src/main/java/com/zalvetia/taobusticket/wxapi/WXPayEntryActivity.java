/*
 * Receives the WeChat pay result intent, lets the SDK pass the result to onResp, then closes at
 * once so no screen is left behind; the result goes out as a broadcast.
 */
package com.zalvetia.taobusticket.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：微信支付完成后回到此页，把结果码以 WECHAT_PAY 广播（errorCode，"0" 为已支付）交给等待结果的页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent("com.zalvetia.taobusticket.action.WECHAT_PAY");
        // The code is sent as a string, so receivers compare it with "0" rather than with an int.
        intent.putExtra("errorCode", String.valueOf(resp.errCode));
        sendBroadcast(intent);
    }
}
