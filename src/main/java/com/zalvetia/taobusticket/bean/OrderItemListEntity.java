/*
 * Holds the ticket-order list reply: outcome fields and a list of per-order records. Each record
 * carries ids, state codes, times, prices, stops, contacts and two coordinate pairs, all as text.
 * Only the inner record is Serializable, so a single order can be handed to another screen while
 * the outer reply cannot. Setters store references, and nothing converts or validates, so each
 * getter returns exactly what was set, or null.
 */
package com.zalvetia.taobusticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ticket-order list query: one entry per order.
 */
public class OrderItemListEntity {
    private String error_code;
    private String error_msg;
    /**
     * The list is null until set, and a list that was never filled reads as null, not empty, so
     * callers must check before iterating.
     */
    private List<OrderListEntity> orderList;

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

    public List<OrderListEntity> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListEntity> orderList) {
        this.orderList = orderList;
    }

    /**
     * One ticket order as the order lists show it. Serializable so it can be passed to the
     * order detail and e-ticket screens. All values are kept as the server's text.
     */
    public static class OrderListEntity implements Serializable {
        /**
         * No serialVersionUID is declared, so Java derives one from the class's members, and
         * adding, removing or renaming a field changes it. Every field is a String, which is
         * itself Serializable, so the whole record serializes. orderId and transNo are separate
         * ids, and neither is derived from the other.
         */
        private String orderId;
        private String transNo;
        private String type;
        private String operType;
        /**
         * Both times are stored as sent. Comparing them as strings orders them correctly only when
         * both use the same fixed-width format.
         */
        private String createTime;
        private String lastUpdateTime;
        private String orderDesc;
        /**
         * state, status and tripStatus, like type, operType and agentState, are separate text
         * codes whose meaning this class does not fix. Nothing keeps them consistent, so a screen
         * must read each one it depends on.
         */
        private String state;
        private String status;
        private String tripStatus;
        /**
         * These flags are text. A null flag makes flag.equals(...) throw, while a literal on the
         * left, as in "x".equals(flag), just returns false.
         */
        private String isDepart;
        private String isTimeout;
        private String agentState;
        private String otherSysIsCancel;
        /**
         * The three payment fields are independent text codes, with none derived from another.
         */
        private String payMode;
        private String payPlat;
        private String payStatus;
        /**
         * Both values are text that must be parsed before arithmetic: new BigDecimal("25.50")
         * gives 25.50 and Integer.parseInt("2") gives 2. A null or empty value throws instead.
         */
        private String price;
        private String ticketNum;
        private String isSelectSeat;
        /**
         * areaId and tripInstId are ids kept as text, so no leading zeros are lost.
         */
        private String areaId;
        private String tripInstId;
        private String tripType;
        /**
         * tripDate, classDay, week, startTime and endTime are separate stored values. None is
         * derived from another, so week is not computed from tripDate.
         */
        private String tripDate;
        private String classDay;
        private String week;
        private String startTime;
        private String endTime;
        /**
         * car_num keeps its underscore, so its accessors are getCar_num and setCar_num, unlike the
         * camel-case fields around it.
         */
        private String car_num;
        /**
         * The accessors are named getSCityName and getECityName. java.beans.Introspector keeps a
         * name whose first two letters are upper case as it is, so bean-based code sees the
         * properties SCityName and ECityName, not sCityName and eCityName.
         */
        private String sCityName;
        private String eCityName;
        /**
         * The boarding stop's name and address, the alighting stop's name and the contact number
         * are separate text values, none derived from another.
         */
        private String onStopName;
        private String onStopAddress;
        private String offStopName;
        private String onContactTel;
        /**
         * lat and lng form one pair kept as text, and gdLat and gdLng form another. Nothing here
         * converts between the pairs or checks that either is set. Double.parseDouble("30.25")
         * gives 30.25, while a null value throws instead.
         */
        private String lat;
        private String lng;
        private String gdLat;
        private String gdLng;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getTransNo() {
            return transNo;
        }

        public void setTransNo(String transNo) {
            this.transNo = transNo;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOperType() {
            return operType;
        }

        public void setOperType(String operType) {
            this.operType = operType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTripStatus() {
            return tripStatus;
        }

        public void setTripStatus(String tripStatus) {
            this.tripStatus = tripStatus;
        }

        public String getIsDepart() {
            return isDepart;
        }

        public void setIsDepart(String isDepart) {
            this.isDepart = isDepart;
        }

        public String getIsTimeout() {
            return isTimeout;
        }

        public void setIsTimeout(String isTimeout) {
            this.isTimeout = isTimeout;
        }

        public String getAgentState() {
            return agentState;
        }

        public void setAgentState(String agentState) {
            this.agentState = agentState;
        }

        public String getOtherSysIsCancel() {
            return otherSysIsCancel;
        }

        public void setOtherSysIsCancel(String otherSysIsCancel) {
            this.otherSysIsCancel = otherSysIsCancel;
        }

        public String getPayMode() {
            return payMode;
        }

        public void setPayMode(String payMode) {
            this.payMode = payMode;
        }

        public String getPayPlat() {
            return payPlat;
        }

        public void setPayPlat(String payPlat) {
            this.payPlat = payPlat;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTicketNum() {
            return ticketNum;
        }

        public void setTicketNum(String ticketNum) {
            this.ticketNum = ticketNum;
        }

        public String getIsSelectSeat() {
            return isSelectSeat;
        }

        public void setIsSelectSeat(String isSelectSeat) {
            this.isSelectSeat = isSelectSeat;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getTripInstId() {
            return tripInstId;
        }

        public void setTripInstId(String tripInstId) {
            this.tripInstId = tripInstId;
        }

        public String getTripType() {
            return tripType;
        }

        public void setTripType(String tripType) {
            this.tripType = tripType;
        }

        public String getTripDate() {
            return tripDate;
        }

        public void setTripDate(String tripDate) {
            this.tripDate = tripDate;
        }

        public String getClassDay() {
            return classDay;
        }

        public void setClassDay(String classDay) {
            this.classDay = classDay;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCar_num() {
            return car_num;
        }

        public void setCar_num(String car_num) {
            this.car_num = car_num;
        }

        public String getSCityName() {
            return sCityName;
        }

        public void setSCityName(String sCityName) {
            this.sCityName = sCityName;
        }

        public String getECityName() {
            return eCityName;
        }

        public void setECityName(String eCityName) {
            this.eCityName = eCityName;
        }

        public String getOnStopName() {
            return onStopName;
        }

        public void setOnStopName(String onStopName) {
            this.onStopName = onStopName;
        }

        public String getOnStopAddress() {
            return onStopAddress;
        }

        public void setOnStopAddress(String onStopAddress) {
            this.onStopAddress = onStopAddress;
        }

        public String getOffStopName() {
            return offStopName;
        }

        public void setOffStopName(String offStopName) {
            this.offStopName = offStopName;
        }

        public String getOnContactTel() {
            return onContactTel;
        }

        public void setOnContactTel(String onContactTel) {
            this.onContactTel = onContactTel;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getGdLat() {
            return gdLat;
        }

        public void setGdLat(String gdLat) {
            this.gdLat = gdLat;
        }

        public String getGdLng() {
            return gdLng;
        }

        public void setGdLng(String gdLng) {
            this.gdLng = gdLng;
        }
    }
}
