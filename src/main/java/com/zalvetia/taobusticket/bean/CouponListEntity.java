/*
 * Groups coupon records into three lists by state, beside the reply's outcome fields. A caller
 * reads the one list its query asked for and must treat the other two as null.
 */
package com.zalvetia.taobusticket.bean;

import java.util.List;

/**
 * Response of the member-coupon query. Each query fills the one list it asks for (usable, used
 * or expired) with {@link CouponEntity} records; the others stay null.
 */
public class CouponListEntity {
    private String error_code;
    private String error_msg;
    /**
     * Iterating one of the unfilled lists throws NullPointerException, so check for null before
     * reading any of the three.
     */
    private List<CouponEntity> canUseList;
    private List<CouponEntity> usedList;
    private List<CouponEntity> expireList;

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

    public List<CouponEntity> getCanUseList() {
        return canUseList;
    }

    public void setCanUseList(List<CouponEntity> canUseList) {
        this.canUseList = canUseList;
    }

    public List<CouponEntity> getUsedList() {
        return usedList;
    }

    public void setUsedList(List<CouponEntity> usedList) {
        this.usedList = usedList;
    }

    public List<CouponEntity> getExpireList() {
        return expireList;
    }

    public void setExpireList(List<CouponEntity> expireList) {
        this.expireList = expireList;
    }
}
