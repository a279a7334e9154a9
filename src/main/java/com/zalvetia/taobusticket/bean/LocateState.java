/*
 * Distinct int codes for locating, success and failure; plain ints, not an enum.
 */
package com.zalvetia.taobusticket.bean;

/**
 * [标识当前定位是否成功] <br/>
 */
public class LocateState {
    public static final int LOCATING = 111;
    public static final int SUCCESS = 888;
    public static final int FAILED = 666;
}
