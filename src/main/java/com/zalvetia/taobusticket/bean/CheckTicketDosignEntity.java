/*
 * Holds a single status reply as a Gson data object whose fields mirror the JSON keys, with classX
 * taking the key "class" both at the top level and inside ObjectResultBean. It carries two success
 * booleans, several error values, two cache flags and a nested object that, in the sample, only
 * names a class. Every accessor reads or replaces one field and applies no logic.
 */
package com.zalvetia.taobusticket.bean;

import com.google.gson.annotations.SerializedName;

public class CheckTicketDosignEntity {

    /**
     * resultCode : true
     * objectResult : {"class":"net.huacheng.taobustk.designation.bean.DesignationResult"}
     * error_stack_msg : null
     * error_msg : null
     * error_code :
     * errMessage :
     * result : true
     * type : null
     * totalCount : null
     * userCache : false
     * haveCacheData : false
     * role : null
     * class : net.huacheng.taobustk.designation.bean.DesignationResult
     */

    private boolean resultCode;
    /**
     * Null when the reply omits objectResult; otherwise it holds a single class-name string.
     */
    private ObjectResultBean objectResult;
    /**
     * Typed Object, so under Gson's default handling a JSON string arrives as String, a number as
     * Double, an object as a map and null as null. Callers must check the runtime type before
     * casting, and the same holds for error_msg, type, totalCount and role.
     */
    private Object error_stack_msg;
    private Object error_msg;
    private String error_code;
    private String userSessionId;
    private String errMessage;
    /**
     * result and resultCode come from separate keys. Nothing here sets one from the other, and
     * each is false if its key is absent.
     */
    private boolean result;
    private Object type;
    private Object totalCount;
    private boolean userCache;
    private boolean haveCacheData;
    private Object role;
    @SerializedName("class")
    private String classX;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public Object getError_stack_msg() {
        return error_stack_msg;
    }

    public void setError_stack_msg(Object error_stack_msg) {
        this.error_stack_msg = error_stack_msg;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getError_msg() {
        return error_msg;
    }

    public void setError_msg(Object error_msg) {
        this.error_msg = error_msg;
    }

    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public Object getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Object totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isUserCache() {
        return userCache;
    }

    public void setUserCache(boolean userCache) {
        this.userCache = userCache;
    }

    public boolean isHaveCacheData() {
        return haveCacheData;
    }

    public void setHaveCacheData(boolean haveCacheData) {
        this.haveCacheData = haveCacheData;
    }

    public boolean isResultCode() {
        return resultCode;
    }

    public void setResultCode(boolean resultCode) {
        this.resultCode = resultCode;
    }

    public Object getRole() {
        return role;
    }

    public void setRole(Object role) {
        this.role = role;
    }

    public ObjectResultBean getObjectResult() {
        return objectResult;
    }

    public void setObjectResult(ObjectResultBean objectResult) {
        this.objectResult = objectResult;
    }

    /**
     * A nested result with a single field, which is mapped from the key "class" in the same way as
     * the outer classX.
     */
    public static class ObjectResultBean {
        /**
         * class : net.huacheng.taobustk.designation.bean.DesignationResult
         */

        @SerializedName("class")
        private String classX;

        public String getClassX() {
            return classX;
        }

        public void setClassX(String classX) {
            this.classX = classX;
        }
    }
}
