/*
 * Holds a list of ListHotLineBean entries together with status fields: an error code, two error
 * messages, a result flag, a session id and two cache flags. Each value sits in a private field
 * with a plain getter and setter and no logic. A ListHotLineBean pairs begin and end city and
 * district codes with names, and keeps its own list of ViaDistrictsBean entries. Nothing is
 * validated or computed: every String and List starts as null and every boolean as false until a
 * setter runs. The same error, result and session fields are declared again in the other entity
 * classes rather than inherited from a common type.
 */
package com.zalvetia.taobusticket.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-arg constructor leaves every field at its default
 * and the object is filled only through setters; fields carry no annotations, so any tool that
 * matches keys to field names needs the exact underscore spelling, for example error_code.
 */
public class HotLineEntity {

    /**
     * The error fields are plain Strings with no fixed set of codes here, so compare them with
     * equals, not ==, which checks references only.
     */
    private String error_code;
    private String error_msg;
    private String error_stack_msg;
    /**
     * haveCacheData and userCache are only stored, never consulted here; a false value cannot be
     * told apart from a flag that was never set.
     */
    private boolean haveCacheData;
    /**
     * result is a primitive, so an object whose result was never set reads false, the same as an
     * explicit false.
     */
    private boolean result;
    private boolean userCache;
    private String userSessionId;

    /**
     * Null until setListHotLine runs, and an empty list is a separate state, so callers iterating
     * it must check for both.
     */
    private List<ListHotLineBean> listHotLine;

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

    /**
     * Returns the stored list itself rather than a copy, so adding or removing items through the
     * result changes this entity.
     */
    public List<ListHotLineBean> getListHotLine() {
        return listHotLine;
    }

    /**
     * Keeps the caller's reference without copying; later changes the caller makes to that list
     * show up here.
     */
    public void setListHotLine(List<ListHotLineBean> listHotLine) {
        this.listHotLine = listHotLine;
    }

    /**
     * Static nested, so it can be created without a HotLineEntity instance; codes and names come
     * in separate fields and nothing checks that a code matches its name.
     */
    public static class ListHotLineBean {
        private String begin_city_code;
        private String begin_city_name;
        private String begin_district_code;
        private String begin_district_name;
        private String end_city_code;
        private String end_city_name;
        private String end_district_code;
        private String end_district_name;
        private String line_name;

        /**
         * Entries stay in list order, which is not derived from their sort values, so a caller
         * needing sort order has to sort the list itself.
         */
        private List<ViaDistrictsBean> via_districts;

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

        public String getBegin_district_code() {
            return begin_district_code;
        }

        public void setBegin_district_code(String begin_district_code) {
            this.begin_district_code = begin_district_code;
        }

        public String getBegin_district_name() {
            return begin_district_name;
        }

        public void setBegin_district_name(String begin_district_name) {
            this.begin_district_name = begin_district_name;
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

        public String getEnd_district_code() {
            return end_district_code;
        }

        public void setEnd_district_code(String end_district_code) {
            this.end_district_code = end_district_code;
        }

        public String getEnd_district_name() {
            return end_district_name;
        }

        public void setEnd_district_name(String end_district_name) {
            this.end_district_name = end_district_name;
        }

        public String getLine_name() {
            return line_name;
        }

        public void setLine_name(String line_name) {
            this.line_name = line_name;
        }

        /**
         * Returns the live list, like getListHotLine, so edits through it alter this entry.
         */
        public List<ViaDistrictsBean> getVia_districts() {
            return via_districts;
        }

        public void setVia_districts(List<ViaDistrictsBean> via_districts) {
            this.via_districts = via_districts;
        }

        public static class ViaDistrictsBean {
            private String district_code;
            private String district_name;
            /**
             * sort is a String, so comparing it directly is lexicographic and "10" comes before
             * "2"; numeric order needs Integer.parseInt, which throws NumberFormatException on
             * null or non-digit text.
             */
            private String sort;

            public String getDistrict_code() {
                return district_code;
            }

            public void setDistrict_code(String district_code) {
                this.district_code = district_code;
            }

            public String getDistrict_name() {
                return district_name;
            }

            public void setDistrict_name(String district_name) {
                this.district_name = district_name;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }
        }
    }
}
