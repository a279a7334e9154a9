/*
 * Holds the reply to a seat selection: error fields, flags for cached data and user cache, a
 * result flag, the selected seat numbers, and a selection status with its message, each stored
 * exactly as set.
 */
package com.zalvetia.taobusticket.bean;

public class SelectSeatNoRetEntity {

  private String error_code;
  private String error_msg;
  private String error_stack_msg;
  /**
   * haveCacheData, result and userCache are primitive booleans that start false, so a reply that
   * never set them reads as no cache and no result.
   */
  private boolean haveCacheData;
  private boolean result;
  /**
   * Like every field here this is a single String, so callers split or parse it themselves.
   */
  private String seat_nos;
  /**
   * Kept as text; nothing here ties it to seat_select_msg.
   */
  private String seat_select;
  private String seat_select_msg;
  private boolean userCache;
  private String userSessionId;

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

  public String getError_stack_msg() {
    return error_stack_msg;
  }

  public void setError_stack_msg(String error_stack_msg) {
    this.error_stack_msg = error_stack_msg;
  }

  public boolean isHaveCacheData() {
    return haveCacheData;
  }

  public void setHaveCacheData(boolean haveCacheData) {
    this.haveCacheData = haveCacheData;
  }

  public boolean isResult() {
    return result;
  }

  public void setResult(boolean result) {
    this.result = result;
  }

  public String getSeat_nos() {
    return seat_nos;
  }

  public void setSeat_nos(String seat_nos) {
    this.seat_nos = seat_nos;
  }

  public String getSeat_select() {
    return seat_select;
  }

  public void setSeat_select(String seat_select) {
    this.seat_select = seat_select;
  }

  public String getSeat_select_msg() {
    return seat_select_msg;
  }

  public void setSeat_select_msg(String seat_select_msg) {
    this.seat_select_msg = seat_select_msg;
  }

  public boolean isUserCache() {
    return userCache;
  }

  public void setUserCache(boolean userCache) {
    this.userCache = userCache;
  }

  public String getUserSessionId() {
    return userSessionId;
  }

  public void setUserSessionId(String userSessionId) {
    this.userSessionId = userSessionId;
  }
}
