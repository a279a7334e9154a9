/*
 * Holds one parsed response for activity lines: server status data plus a list of entries, each
 * describing a route between two cities with its time, price and trip date. Field names match the
 * JSON keys in the sample above, so a name-based mapper such as the GsonConverter can fill them.
 * Almost every value is kept as text, so numbers and times are parsed by the caller. Only the
 * entries are Serializable, which lets one line travel in an Intent or Bundle.
 */
package com.zalvetia.taobusticket.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityLineEntity {
    /**
     * error_code : 0
     * error_msg : SUCCESS
     * error_stack_msg :
     * result : true
     * userSessionId : b1d54e1c-f09c-4ca2-b7c7-781695601dfa
     * activity_data : [{"begin_city_code":"510100","begin_city_name":"成都","depart_time":"24:00:00","end_city_code":"500100","end_city_name":"重庆","line_name":"专车接送","pmt_member_type":"C,U","price":"1.00","trip_date":"","trip_date_cn":""}]
     */

    private String error_code;
    private String error_msg;
    private String error_stack_msg;
    /**
     * Primitive, so a response without a result key leaves it false.
     */
    private boolean result;
    private String userSessionId;
    /**
     * begin_city_code : 510100
     * begin_city_name : 成都
     * depart_time : 24:00:00
     * end_city_code : 500100
     * end_city_name : 重庆
     * line_name : 专车接送
     * pmt_member_type : C,U
     * price : 1.00
     * trip_date :
     * trip_date_cn :
     */

    private List<ActivityDataEntity> activity_data;

    /**
     * The code is text, so compare it as a string, for example against "0" as in the sample.
     */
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

    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    /**
     * Null when the JSON lacks activity_data; check before iterating.
     */
    public List<ActivityDataEntity> getActivity_data() {
        return activity_data;
    }

    public void setActivity_data(List<ActivityDataEntity> activity_data) {
        this.activity_data = activity_data;
    }

    /**
     * Serializable so that a chosen line can be put in an Intent or Bundle; all its fields are
     * Strings, which serialize as they are.
     */
    public static class ActivityDataEntity implements Serializable{
        private String begin_city_code;
        private String begin_city_name;
        /**
         * Stored as text and not parsed; the sample holds 24:00:00, which is outside a strict
         * 00–23 hour range.
         */
        private String depart_time;
        private String end_city_code;
        private String end_city_name;
        private String line_name;
        /**
         * Can carry several values separated by commas, as the sample C,U does; split before
         * matching one.
         */
        private String pmt_member_type;
        /**
         * Text such as 1.00; any arithmetic needs an explicit parse first.
         */
        private String price;
        /**
         * Both trip date fields may be empty strings, as in the sample, so test for empty as well
         * as null.
         */
        private String trip_date;
        private String trip_date_cn;

        public String getBegin_city_code() {
            return begin_city_code;
        }

        public void setBegin_city_code(String begin_city_code) {
            this.begin_city_code = begin_city_code;
        }

        public String getBegin_city_name() {
            return begin_city_name;
        }

        public void setBegin_city_name(String begin_city_name) {
            this.begin_city_name = begin_city_name;
        }

        public String getDepart_time() {
            return depart_time;
        }

        public void setDepart_time(String depart_time) {
            this.depart_time = depart_time;
        }

        public String getEnd_city_code() {
            return end_city_code;
        }

        public void setEnd_city_code(String end_city_code) {
            this.end_city_code = end_city_code;
        }

        public String getEnd_city_name() {
            return end_city_name;
        }

        public void setEnd_city_name(String end_city_name) {
            this.end_city_name = end_city_name;
        }

        public String getLine_name() {
            return line_name;
        }

        public void setLine_name(String line_name) {
            this.line_name = line_name;
        }

        public String getPmt_member_type() {
            return pmt_member_type;
        }

        public void setPmt_member_type(String pmt_member_type) {
            this.pmt_member_type = pmt_member_type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTrip_date() {
            return trip_date;
        }

        public void setTrip_date(String trip_date) {
            this.trip_date = trip_date;
        }

        public String getTrip_date_cn() {
            return trip_date_cn;
        }

        public void setTrip_date_cn(String trip_date_cn) {
            this.trip_date_cn = trip_date_cn;
        }
    }
}
