package com.tencent.mm.sdk.modelpay;

/*
 * Stand-in for the WeChat SDK's pay request (billing): the fields of an order to pay.
 */

public class PayReq {

    /**
     * The SDK's PayReq extends BaseReq and has checkArgs; this one holds only the fields.
     */
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
