/*
 * Holds one message string, read and written through its accessors.
 */
package com.zalvetia.taobusticket.model;

public class MsgEntity {
    private String mMsg;

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }
}
