/*
 * Carries the reply to a seat-number request: error code, message and stack text, a result flag,
 * seat lock fields and the seat numbers, all stored unchanged by their setters.
 */
package com.zalvetia.taobusticket.bean;

public class RetSeatNoEntity {

  private String error_code;
  private String error_msg;
  private String error_stack_msg;
  /**
   * Starts false, so an unpopulated instance reports a false result.
   */
  private boolean result;
  private String seat_lock;
  private String seat_lock_msg;
  /**
   * Kept as text, so any numeric use needs parsing by the caller.
   */
  private String seat_mlock_min;
  /**
   * Seat numbers are one String, not a list, so splitting them into single seats is left to the
   * caller.
   */
  private String seat_nos;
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

  public boolean isResult() {
    return result;
  }

  public void setResult(boolean result) {
    this.result = result;
  }

  public String getSeat_lock() {
    return seat_lock;
  }

  public void setSeat_lock(String seat_lock) {
    this.seat_lock = seat_lock;
  }

  public String getSeat_lock_msg() {
    return seat_lock_msg;
  }

  public void setSeat_lock_msg(String seat_lock_msg) {
    this.seat_lock_msg = seat_lock_msg;
  }

  public String getSeat_mlock_min() {
    return seat_mlock_min;
  }

  public void setSeat_mlock_min(String seat_mlock_min) {
    this.seat_mlock_min = seat_mlock_min;
  }

  public String getSeat_nos() {
    return seat_nos;
  }

  public void setSeat_nos(String seat_nos) {
    this.seat_nos = seat_nos;
  }

  public String getUserSessionId() {
    return userSessionId;
  }

  public void setUserSessionId(String userSessionId) {
    this.userSessionId = userSessionId;
  }
}
