/*
 * Carries a calendar as three nested lists beside the error, result and session fields shared with
 * the other entities. trip_data holds TripDataEntity items, each with a month_title and a
 * month_data list; each MonthDataEntity holds a week_data list of WeekDataEntity day cells. Day
 * cells keep their dates, price, weekday and state as text, and nothing here parses them. Every
 * list is null until set, so reaching one day cell takes three nested loops with a null check at
 * each level.
 */
package com.zalvetia.taobusticket.bean;

import java.util.List;

public class MonthDateEntity {

    private String error_code;
    private String error_msg;
    private String error_stack_msg;
    private boolean result;
    private String userSessionId;

    /**
     * The getter hands back this reference itself, so edits made through getTrip_data() change
     * this object.
     */
    private List<TripDataEntity> trip_data;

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

    public List<TripDataEntity> getTrip_data() {
        return trip_data;
    }

    public void setTrip_data(List<TripDataEntity> trip_data) {
        this.trip_data = trip_data;
    }

    public static class TripDataEntity {
        private String month_title;

        /**
         * Null until setMonth_data runs, independently of month_title, so a title can exist with
         * no data under it.
         */
        private List<MonthDataEntity> month_data;

        public String getMonth_title() {
            return month_title;
        }

        public void setMonth_title(String month_title) {
            this.month_title = month_title;
        }

        public List<MonthDataEntity> getMonth_data() {
            return month_data;
        }

        public void setMonth_data(List<MonthDataEntity> month_data) {
            this.month_data = month_data;
        }

        /**
         * Holds nothing but week_data, so it acts only as one grouping level between a
         * TripDataEntity and its day cells.
         */
        public static class MonthDataEntity {

            private List<WeekDataEntity> week_data;

            public List<WeekDataEntity> getWeek_data() {
                return week_data;
            }

            public void setWeek_data(List<WeekDataEntity> week_data) {
                this.week_data = week_data;
            }

            public static class WeekDataEntity {
                /**
                 * The three date forms are stored side by side, and nothing checks that they
                 * describe the same day.
                 */
                private String date_full;
                private String date_label;
                private String date_short;
                /**
                 * Price stays text, so arithmetic needs a conversion such as new
                 * BigDecimal(price), which throws NumberFormatException on empty or non-numeric
                 * text.
                 */
                private String price;
                private String week_day;
                private String state; // 状态

                public String getDate_full() {
                    return date_full;
                }

                public void setDate_full(String date_full) {
                    this.date_full = date_full;
                }

                public String getDate_label() {
                    return date_label;
                }

                public void setDate_label(String date_label) {
                    this.date_label = date_label;
                }

                public String getDate_short() {
                    return date_short;
                }

                public void setDate_short(String date_short) {
                    this.date_short = date_short;
                }

                public String getWeek_day() {
                    return week_day;
                }

                public void setWeek_day(String week_day) {
                    this.week_day = week_day;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }
            }
        }
    }
}
