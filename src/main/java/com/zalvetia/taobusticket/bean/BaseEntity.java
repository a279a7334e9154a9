/*
 * Carries the outcome fields that replies share. With no setters or constructor, the private
 * fields stay null unless written reflectively, so compare with "0".equals(getError_code()) to
 * avoid a null dereference.
 */
package com.zalvetia.taobusticket.bean;

/**
 * The common reply of a call that returns no data of its own: error_code "0" on success,
 * otherwise error_msg says why.
 */
public class BaseEntity {

    private String error_code;
    private String error_msg;
    private String userSessionId;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getUserSessionId() {
        return userSessionId;
    }
}
