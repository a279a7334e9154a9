/*
 * Holds one parsed response about a share activity: flags for whether sharing and use are allowed,
 * the session id, and a nested promotion record with its texts, limits, timing, target types and
 * sharing content. Field names follow the JSON keys in the sample, so a name-based mapper fills
 * them. Absent keys leave objects null and primitives zero or false. Types are mixed: some flags
 * are Strings while counters and times are int, long or double, so a value of the wrong JSON kind
 * can make the whole parse fail.
 */
package com.zalvetia.taobusticket.bean;

public class ActivityShareEntity {

    /**
     * result : true
     * canShare : true
     * userSessionId : 4385fb67-7d9f-4087-a04c-eacb1701c85c
     * error_code : 0
     * error_msg : 未使用优惠券
     * canUsed : true
     * activityPmt : {"buy_num":0,"limit_week":"","pmt_share_ctn":"我提交订单了","pmt_id":"2","if_limit":"Y","order_money_from":"","ext_use_limit_day":"0,1","seq":0,"pmt_name":"提交订单赠送5元","pmt_share_url":"","order_money_to":"","pmt_ifcoupon":1,"url":"","promotion_type":"G","pmt_share_img":"","pmts_id":"0","pmt_member_type":"C,U","plat_type":"C,U","ext_use_send_time":1,"pmt_basic_type":"1","pmta_id":"0","pmt_share_title":"【免费扫货】成都旅游秒杀套餐","pmt_describe":"注册用户免费领优惠券下载细节","limit_num":1,"pmt_time_end":20180616,"disabled":"N","pmt_solution":0,"limit_other":"","pmt_bond_type":"","pmt_time_begin":20151001,"pmt_belong":"S,U","aname":"","update_time":1445238499}
     */
    private boolean result;
    /**
     * canShare and canUsed are Strings although the sample sends JSON true; a mapper like Gson
     * turns that into the text "true", so test with equals and not as a boolean.
     */
    private String canShare;
    private String userSessionId;
    /**
     * Held as text even when the server sends a number, because Gson converts numbers into
     * strings.
     */
    private String error_code;
    private String canUsed;
    /**
     * buy_num : 0
     * limit_week :
     * pmt_share_ctn : 我提交订单了
     * pmt_id : 2
     * if_limit : Y
     * order_money_from :
     * ext_use_limit_day : 0,1
     * seq : 0
     * pmt_name : 提交订单赠送5元
     * pmt_share_url :
     * order_money_to :
     * pmt_ifcoupon : 1
     * url :
     * promotion_type : G
     * pmt_share_img :
     * pmts_id : 0
     * pmt_member_type : C,U
     * plat_type : C,U
     * ext_use_send_time : 1
     * pmt_basic_type : 1
     * pmta_id : 0
     * pmt_share_title : 【免费扫货】成都旅游秒杀套餐
     * pmt_describe : 注册用户免费领优惠券下载细节
     * limit_num : 1
     * pmt_time_end : 20180616
     * disabled : N
     * pmt_solution : 0.0
     * limit_other :
     * pmt_bond_type :
     * pmt_time_begin : 20151001
     * pmt_belong : S,U
     * aname :
     * update_time : 1445238499
     */

    private ActivityPmtEntity activityPmt;

    /**
     * result is a primitive boolean, so a missing key reads as false.
     */
    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getCanShare() {
        return canShare;
    }

    public void setCanShare(String canShare) {
        this.canShare = canShare;
    }

    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getCanUsed() {
        return canUsed;
    }

    public void setCanUsed(String canUsed) {
        this.canUsed = canUsed;
    }

    /**
     * Null when the response has no activityPmt object; check before reading promotion fields.
     */
    public ActivityPmtEntity getActivityPmt() {
        return activityPmt;
    }

    public void setActivityPmt(ActivityPmtEntity activityPmt) {
        this.activityPmt = activityPmt;
    }
    /**
     * Declared among the accessors rather than with the other fields; a mapper still finds it by
     * name, since declaration order does not matter.
     */
    private  String error_msg;
    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
    /**
     * Nested promotion record; unlike the line entries it is not Serializable, so it cannot go
     * into an Intent extra as it is.
     */
    public static class ActivityPmtEntity {
        /**
         * Counters such as buy_num, seq and limit_num are int, so a JSON string like "" in one of
         * them raises a parse error instead of defaulting to zero.
         */
        private int buy_num;
        private String limit_week;
        private String pmt_share_ctn;
        /**
         * Ids such as pmt_id, pmts_id and pmta_id are text, so a JSON number like 2 is read as
         * "2".
         */
        private String pmt_id;
        /**
         * Single-letter text flags like this one and disabled are compared as strings; the sample
         * holds Y here and N in disabled.
         */
        private String if_limit;
        /**
         * Both money bounds are text and empty in the sample, so any numeric use must handle an
         * empty string first.
         */
        private String order_money_from;
        /**
         * Comma-separated values, as the sample 0,1 shows; split before checking one entry.
         */
        private String ext_use_limit_day;
        private int seq;
        private String pmt_name;
        private String pmt_share_url;
        private String order_money_to;
        /**
         * int, so a JSON boolean here would fail the parse; the sample sends 1.
         */
        private int pmt_ifcoupon;
        private String url;
        /**
         * A text code, G in the sample; compare it as a string.
         */
        private String promotion_type;
        private String pmt_share_img;
        private String pmts_id;
        /**
         * This field, plat_type and pmt_belong hold comma-separated codes like C,U; split before
         * comparing one code.
         */
        private String pmt_member_type;
        private String plat_type;
        private long ext_use_send_time;
        private String pmt_basic_type;
        private String pmta_id;
        private String pmt_share_title;
        private String pmt_describe;
        private int limit_num;
        /**
         * The sample values are eight-digit numbers held as long, with no date type, so any
         * conversion is up to the caller.
         */
        private long pmt_time_end;
        private String disabled;
        /**
         * double, so an integer such as the sample's 0 is accepted and read as 0.0.
         */
        private double pmt_solution;
        private String limit_other;
        private String pmt_bond_type;
        private long pmt_time_begin;
        private String pmt_belong;
        /**
         * Empty in the sample; it stays null if the key is missing.
         */
        private String aname;
        private long pmt_update_time;

        /**
         * Not in the sample response; it stays null unless the JSON carries source_from or a
         * caller sets it.
         */
        private String source_from;


        /**
         * Accessors are plain field reads and writes with no checks or conversion.
         */
        public double getPmt_solution() {
            return pmt_solution;
        }

        public void setPmt_solution(double pmt_solution) {
            this.pmt_solution = pmt_solution;
        }

        public String getSource_from() {
            return source_from;
        }

        public void setSource_from(String source_from) {
            this.source_from = source_from;
        }

        public String getLimit_other() {
            return limit_other;
        }

        public void setLimit_other(String limit_other) {
            this.limit_other = limit_other;
        }

        public String getPmt_bond_type() {
            return pmt_bond_type;
        }

        public void setPmt_bond_type(String pmt_bond_type) {
            this.pmt_bond_type = pmt_bond_type;
        }

        public long getPmt_update_time() {
            return pmt_update_time;
        }

        public void setPmt_update_time(long pmt_update_time) {
            this.pmt_update_time = pmt_update_time;
        }

        public String getPmt_basic_type() {
            return pmt_basic_type;
        }

        public void setPmt_basic_type(String pmt_basic_type) {
            this.pmt_basic_type = pmt_basic_type;
        }

        /**
         * Returns 0 when the key was absent, which cannot be told apart from a 0 the server sent.
         */
        public long getPmt_time_end() {
            return pmt_time_end;
        }

        public void setPmt_time_end(long pmt_time_end) {
            this.pmt_time_end = pmt_time_end;
        }

        public String getPlat_type() {
            return plat_type;
        }

        public void setPlat_type(String plat_type) {
            this.plat_type = plat_type;
        }

        public String getPmta_id() {
            return pmta_id;
        }

        public void setPmta_id(String pmta_id) {
            this.pmta_id = pmta_id;
        }

        public String getAname() {
            return aname;
        }

        public void setAname(String aname) {
            this.aname = aname;
        }

        public String getPmt_share_ctn() {
            return pmt_share_ctn;
        }

        public void setPmt_share_ctn(String pmt_share_ctn) {
            this.pmt_share_ctn = pmt_share_ctn;
        }

        public String getPmt_id() {
            return pmt_id;
        }

        public void setPmt_id(String pmt_id) {
            this.pmt_id = pmt_id;
        }

        public String getPmt_describe() {
            return pmt_describe;
        }

        public void setPmt_describe(String pmt_describe) {
            this.pmt_describe = pmt_describe;
        }

        public int getPmt_ifcoupon() {
            return pmt_ifcoupon;
        }

        public void setPmt_ifcoupon(int pmt_ifcoupon) {
            this.pmt_ifcoupon = pmt_ifcoupon;
        }

        public long getExt_use_send_time() {
            return ext_use_send_time;
        }

        public void setExt_use_send_time(long ext_use_send_time) {
            this.ext_use_send_time = ext_use_send_time;
        }

        public String getPmts_id() {
            return pmts_id;
        }

        public void setPmts_id(String pmts_id) {
            this.pmts_id = pmts_id;
        }

        public String getPmt_belong() {
            return pmt_belong;
        }

        public void setPmt_belong(String pmt_belong) {
            this.pmt_belong = pmt_belong;
        }

        public String getOrder_money_to() {
            return order_money_to;
        }

        public void setOrder_money_to(String order_money_to) {
            this.order_money_to = order_money_to;
        }

        public String getIf_limit() {
            return if_limit;
        }

        public void setIf_limit(String if_limit) {
            this.if_limit = if_limit;
        }

        public String getPmt_name() {
            return pmt_name;
        }

        public void setPmt_name(String pmt_name) {
            this.pmt_name = pmt_name;
        }

        public String getPmt_share_url() {
            return pmt_share_url;
        }

        public void setPmt_share_url(String pmt_share_url) {
            this.pmt_share_url = pmt_share_url;
        }

        public String getExt_use_limit_day() {
            return ext_use_limit_day;
        }

        public void setExt_use_limit_day(String ext_use_limit_day) {
            this.ext_use_limit_day = ext_use_limit_day;
        }

        public String getOrder_money_from() {
            return order_money_from;
        }

        public void setOrder_money_from(String order_money_from) {
            this.order_money_from = order_money_from;
        }

        public String getPmt_share_img() {
            return pmt_share_img;
        }

        public void setPmt_share_img(String pmt_share_img) {
            this.pmt_share_img = pmt_share_img;
        }

        /**
         * May be an empty string, as the share url and image are in the sample, so check for empty
         * before loading.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPmt_member_type() {
            return pmt_member_type;
        }

        public void setPmt_member_type(String pmt_member_type) {
            this.pmt_member_type = pmt_member_type;
        }

        public long getPmt_time_begin() {
            return pmt_time_begin;
        }

        public void setPmt_time_begin(long pmt_time_begin) {
            this.pmt_time_begin = pmt_time_begin;
        }

        public String getPromotion_type() {
            return promotion_type;
        }

        public void setPromotion_type(String promotion_type) {
            this.promotion_type = promotion_type;
        }

        public int getBuy_num() {
            return buy_num;
        }

        public void setBuy_num(int buy_num) {
            this.buy_num = buy_num;
        }

        public String getLimit_week() {
            return limit_week;
        }

        public void setLimit_week(String limit_week) {
            this.limit_week = limit_week;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getPmt_share_title() {
            return pmt_share_title;
        }

        public void setPmt_share_title(String pmt_share_title) {
            this.pmt_share_title = pmt_share_title;
        }

        public int getLimit_num() {
            return limit_num;
        }

        public void setLimit_num(int limit_num) {
            this.limit_num = limit_num;
        }



        /**
         * Null when the key is absent, so put the constant on the left, e.g.
         * "N".equals(getDisabled()).
         */
        public String getDisabled() {
            return disabled;
        }

        public void setDisabled(String disabled) {
            this.disabled = disabled;
        }
    }
}
