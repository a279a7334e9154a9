/*
 * Because it extends PayEntity, one object carries the order's outcome in error_code and
 * error_msg, its number, and the data needed to start payment.
 */
package com.zalvetia.taobusticket.bean;

/**
 * Response of saving or changing an order: the pay fields of {@link PayEntity}, plus the
 * order's transaction number and the server's return code (FINISH or SUCCESS on a change).
 */
public class OrderRetEntity extends PayEntity {
    private String transNo;
    private String returnCode;

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
