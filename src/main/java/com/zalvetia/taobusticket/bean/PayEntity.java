/*
 * Holds a pay response as plain text fields: the status pair error_code and error_msg, the WeChat
 * request fields and Alipay's payInfo. One object serves both pay channels, so for a given channel
 * the other channel's fields stay null unless the response sets them. OrderRetEntity extends it,
 * so order responses carry these same fields.
 */
package com.zalvetia.taobusticket.bean;

/**
 * Response of a pay request. For WeChat pay it carries the fields of the pay request (appid,
 * partnerId, prepayId, noncestr, timestamp, appPackage, appSign); for Alipay, the signed order
 * string in payInfo.
 */
public class PayEntity {
    private String error_code;
    private String error_msg;
    private String appid;
    private String partnerId;
    private String prepayId;
    private String noncestr;
    /**
     * Kept as a String in the form it arrived in rather than as a number, so any arithmetic on it
     * needs parsing first.
     */
    private String timestamp;
    private String appPackage;
    private String appSign;
    /**
     * Passed on as received; nothing here parses, splits or checks the signed string.
     */
    private String payInfo;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppSign() {
        return appSign;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
