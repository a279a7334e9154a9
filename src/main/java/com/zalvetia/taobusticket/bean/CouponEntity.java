/*
 * Plain holder for one coupon record: sixteen fields, each with a getter and a setter, and no
 * logic, checks or constructor beyond Java's implicit one. Every field is a String except
 * pmt_time_begin and pmt_time_end, which are long.
 */
package com.zalvetia.taobusticket.bean;

public class CouponEntity {
    private String cpns_id;
    private String cpns_name;
    private String pmt_describe;
    private String cpns_status;
    /**
     * Counts and flags such as memc_used_times and memc_enabled are stored as text, so comparing
     * them with a number requires parsing them first.
     */
    private String memc_used_times;
    private String memc_enabled;
    private String pmt_solution;
    private String memc_code;
    /**
     * order_money_from and order_money_to are Strings. Nothing here parses them or checks that the
     * lower bound does not exceed the upper one.
     */
    private String order_money_from;
    private String order_money_to;
    private String pmt_id;
    /**
     * Both times are longs whose unit this class does not fix. A missing key leaves each at 0, and
     * no code here checks that pmt_time_begin comes before pmt_time_end.
     */
    private long pmt_time_end;
    private long pmt_time_begin;
    private String status;
    private String user_name;
    private String userid;

    public String getPmt_describe() {
        return pmt_describe;
    }

    public void setPmt_describe(String pmt_describe) {
        this.pmt_describe = pmt_describe;
    }

    public String getCpns_id() {
        return cpns_id;
    }

    public void setCpns_id(String cpns_id) {
        this.cpns_id = cpns_id;
    }

    public String getCpns_name() {
        return cpns_name;
    }

    public void setCpns_name(String cpns_name) {
        this.cpns_name = cpns_name;
    }

    public String getCpns_status() {
        return cpns_status;
    }

    public void setCpns_status(String cpns_status) {
        this.cpns_status = cpns_status;
    }

    public String getMemc_code() {
        return memc_code;
    }

    public void setMemc_code(String memc_code) {
        this.memc_code = memc_code;
    }

    public String getMemc_enabled() {
        return memc_enabled;
    }

    public void setMemc_enabled(String memc_enabled) {
        this.memc_enabled = memc_enabled;
    }

    public String getMemc_used_times() {
        return memc_used_times;
    }

    public void setMemc_used_times(String memc_used_times) {
        this.memc_used_times = memc_used_times;
    }

    public String getOrder_money_from() {
        return order_money_from;
    }

    public void setOrder_money_from(String order_money_from) {
        this.order_money_from = order_money_from;
    }

    public String getOrder_money_to() {
        return order_money_to;
    }

    public void setOrder_money_to(String order_money_to) {
        this.order_money_to = order_money_to;
    }

    public String getPmt_id() {
        return pmt_id;
    }

    public void setPmt_id(String pmt_id) {
        this.pmt_id = pmt_id;
    }

    public String getPmt_solution() {
        return pmt_solution;
    }

    public void setPmt_solution(String pmt_solution) {
        this.pmt_solution = pmt_solution;
    }

    public long getPmt_time_begin() {
        return pmt_time_begin;
    }

    public void setPmt_time_begin(long pmt_time_begin) {
        this.pmt_time_begin = pmt_time_begin;
    }

    public long getPmt_time_end() {
        return pmt_time_end;
    }

    public void setPmt_time_end(long pmt_time_end) {
        this.pmt_time_end = pmt_time_end;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
