/*
 * Holds the reply to a share action: error code and message, a result flag, a session id, and two
 * counts, app_times and limit_times.
 */
package com.zalvetia.taobusticket.bean;

public class ShareSuccessEntity {

  /**
   * Both counts are Strings, so comparing them needs parsing first, e.g. "10" sorts before "9" as
   * text.
   */
  private String app_times;
  private String error_code;
  private String error_msg;
  private String limit_times;
  /**
   * Starts false until setResult(true) is called.
   */
  private boolean result;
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

  public String getApp_times() {
    return app_times;
  }

  public void setApp_times(String app_times) {
    this.app_times = app_times;
  }

  public String getError_code() {
    return error_code;
  }

  public void setError_code(String error_code) {
    this.error_code = error_code;
  }

  public String getLimit_times() {
    return limit_times;
  }

  public void setLimit_times(String limit_times) {
    this.limit_times = limit_times;
  }

  public String getError_msg() {
    return error_msg;
  }

  public void setError_msg(String error_msg) {
    this.error_msg = error_msg;
  }
}
