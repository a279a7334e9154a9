/*
 * Holds four order counters as ints alongside the shared error, result and session fields, each
 * with a plain getter and setter and no logic. Because the counters are primitives they read 0
 * when never set, so a zero count and a missing one look the same.
 */
package com.zalvetia.taobusticket.bean;

/**
 * Function: 我的订单统计个数实体类
 */
public class OrderCountEntity {

    private String error_code;
    private String error_msg;
    private String error_stack_msg;
    /**
     * The counters are independent ints; no total is kept here, so a caller wanting one adds them,
     * for example 2 + 1 + 0 + 3 gives 6.
     */
    private int notPayCount;
    private int notTripCount;
    private int refunCount;
    /**
     * result defaults to false, so an object whose result was never set cannot be told from one
     * that reported false.
     */
    private boolean result;
    private int tripCount;
    private String userSessionId;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public int getNotTripCount() {
        return notTripCount;
    }

    public void setNotTripCount(int notTripCount) {
        this.notTripCount = notTripCount;
    }

    public int getRefunCount() {
        return refunCount;
    }

    public void setRefunCount(int refunCount) {
        this.refunCount = refunCount;
    }

    public int getTripCount() {
        return tripCount;
    }

    public void setTripCount(int tripCount) {
        this.tripCount = tripCount;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_stack_msg() {
        return error_stack_msg;
    }

    public void setError_stack_msg(String error_stack_msg) {
        this.error_stack_msg = error_stack_msg;
    }

    public int getNotPayCount() {
        return notPayCount;
    }

    public void setNotPayCount(int notPayCount) {
        this.notPayCount = notPayCount;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
