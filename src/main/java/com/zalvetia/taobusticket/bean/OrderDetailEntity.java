/*
 * Holds one order's order-level amounts, deadline strings, company and contact fields and the
 * shared error, result and session fields. It also keeps a list of OrderItemListEntity items, one
 * per orderItemId, each with its own trip, stop, district, seat, status and money fields.
 * Order-level amounts are all Strings, while four item-level amounts are doubles that read 0.0
 * when unset. Only the nested item class implements Serializable, so a single item can go through
 * ObjectOutputStream while the outer object throws NotSerializableException. All members are plain
 * accessors with no validation.
 */
package com.zalvetia.taobusticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so every String and List starts null and result starts false until
 * setters run.
 */
public class OrderDetailEntity {

    /**
     * changeOffTime and refundOffTime are unparsed Strings; comparing them as text follows time
     * order only if both share one fixed-width format, since "10:00" sorts before "9:30".
     */
    private String changeOffTime;
    private String companyId;
    private String companyName;
    /**
     * The amount fields are text, so sums need conversion, for example new
     * BigDecimal("12.5").add(new BigDecimal("2.5")) gives 15.0.
     */
    private String couponAmount;
    private String dbtime;
    /**
     * dealAmount, realAmount, totalAmount and totalDealPrice are not linked: nothing recomputes
     * one when another changes, so whoever fills the object sets each one.
     */
    private String dealAmount;
    private String error_code;
    private String error_msg;
    private String error_stack_msg;
    private String guideTelNo;
    private String insuranceAmount;
    /**
     * insuranceCount is a String, not an int, so counting with it needs Integer.parseInt, which
     * throws NumberFormatException for null or non-digit text.
     */
    private String insuranceCount;
    private String insuranceDcAmount;
    private String insuranceFee;
    /**
     * isTimeout is text rather than a boolean; Boolean.parseBoolean returns true only for "true"
     * in any case, so a value such as "1" would read false.
     */
    private String isTimeout;
    private String mobile;
    /**
     * Null until setOrderItemList runs, and an empty list is a separate state, so loops over it
     * must check for both.
     */
    private List<OrderItemListEntity> orderItemList;
    private String realAmount;
    private String refundOffTime;
    /**
     * result is primitive, so it reads false until set, the same as an explicit failure flag.
     */
    private boolean result;
    private String servicePhone;
    private String totalAmount;
    private String totalDealPrice;
    private String userName;
    private String userSessionId;

    public String getChangeOffTime() {
        return changeOffTime;
    }

    public void setChangeOffTime(String changeOffTime) {
        this.changeOffTime = changeOffTime;
    }

    public String getRefundOffTime() {
        return refundOffTime;
    }

    public void setRefundOffTime(String refundOffTime) {
        this.refundOffTime = refundOffTime;
    }

    public String getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(String insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public String getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public String getInsuranceCount() {
        return insuranceCount;
    }

    public void setInsuranceCount(String insuranceCount) {
        this.insuranceCount = insuranceCount;
    }

    public String getInsuranceDcAmount() {
        return insuranceDcAmount;
    }

    public void setInsuranceDcAmount(String insuranceDcAmount) {
        this.insuranceDcAmount = insuranceDcAmount;
    }

    public String getTotalDealPrice() {
        return totalDealPrice;
    }

    public void setTotalDealPrice(String totalDealPrice) {
        this.totalDealPrice = totalDealPrice;
    }

    public String getDbtime() {
        return dbtime;
    }

    public void setDbtime(String dbtime) {
        this.dbtime = dbtime;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getGuideTelNo() {
        return guideTelNo;
    }

    public void setGuideTelNo(String guideTelNo) {
        this.guideTelNo = guideTelNo;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_stack_msg() {
        return error_stack_msg;
    }

    public void setError_stack_msg(String error_stack_msg) {
        this.error_stack_msg = error_stack_msg;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getIsTimeout() {
        return isTimeout;
    }

    public void setIsTimeout(String isTimeout) {
        this.isTimeout = isTimeout;
    }

    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public String getDealAmount() {
        return dealAmount;
    }

    public void setDealAmount(String dealAmount) {
        this.dealAmount = dealAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the stored list rather than a copy, so removing an item through the result removes
     * it from this order.
     */
    public List<OrderItemListEntity> getOrderItemList() {
        return orderItemList;
    }

    /**
     * Stores the caller's list reference without copying; later changes to that list appear here.
     */
    public void setOrderItemList(List<OrderItemListEntity> orderItemList) {
        this.orderItemList = orderItemList;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
     * retyping a field or non-private method makes earlier serialized items fail with
     * InvalidClassException. Its fields are all Strings and doubles, which serialize, and any new
     * field must be serializable too or writeObject throws NotSerializableException.
     */
    public static class OrderItemListEntity implements Serializable {
        private String agentState;
        /**
         * The insurance fields and totalDealPrice repeat the order-level names, but each item
         * keeps its own copies and nothing keeps them in step with the order's values.
         */
        private String insuranceFee;
        private String insuranceAmount;
        private String insuranceCount;
        private String insuranceDcAmount;
        private String totalDealPrice;
        /**
         * These flags, like the status fields below, are uninterpreted Strings with no constants
         * defined here; compare them with equals, not ==, which tests references.
         */
        private String otherSysIsChange;
        private String otherSysIsCancel;
        private String eCityCode;
        private String onDistrictCode;// 上车点区域（县镇级）code
        /**
         * handingFee, deductionAmount, refundBalance and payBalance are doubles that read 0.0 when
         * unset; sums carry binary rounding, as 0.1 + 0.2 yields 0.30000000000000004, which
         * String.format("%.2f", x) renders as 0.30.
         */
        private double handingFee;
        /**
         * Nothing here rejects two items in orderItemList sharing the same orderItemId.
         */
        private String orderItemId;//子订单id
        private String isDepart;
        private double deductionAmount;
        private double refundBalance;
        /**
         * startTime, endTime, classDay, classDayStr and week are separate Strings, and nothing
         * checks that they agree with one another.
         */
        private String endTime;
        private String startTime;
        private String classDayStr;
        private String checkStatus;
        private String offStopName;//下车点
        private double payBalance;
        /**
         * tripCode and tripId are stored independently, and no lookup ties one to the other here.
         */
        private String tripCode;//班次编码
        private String carNum;//车牌号
        private String seatNO;
        private String onDistrictName;//上车点（县镇级）name
        private String memName;
        private String operType;
        private String sCityName;
        private String idCard;
        private String operStatus;
        private String tripId;//班次id
        private String priceType;
        private String tripType;
        private String eCityName;
        private String classDay;
        /**
         * The on and off district fields mirror each other, and codes are not checked against
         * names; unlike the districts, stops keep only a name and no code.
         */
        private String offDistrictCode;// 下车点区域（县镇级）code
        private String payMode;
        private String memTicketId;
        private String dealPrice;
        private String payStatus;
        private String onStopName;//上车点
        private String sCityCode;
        private String offDistrictName;//下车点（县镇级）name
        private String week;

        public String getAgentState() {
            return agentState;
        }

        public void setAgentState(String agentState) {
            this.agentState = agentState;
        }

        public String getInsuranceFee() {
            return insuranceFee;
        }

        public void setInsuranceFee(String insuranceFee) {
            this.insuranceFee = insuranceFee;
        }

        public String getInsuranceAmount() {
            return insuranceAmount;
        }

        public void setInsuranceAmount(String insuranceAmount) {
            this.insuranceAmount = insuranceAmount;
        }

        public String getInsuranceCount() {
            return insuranceCount;
        }

        public void setInsuranceCount(String insuranceCount) {
            this.insuranceCount = insuranceCount;
        }

        public String getInsuranceDcAmount() {
            return insuranceDcAmount;
        }

        public void setInsuranceDcAmount(String insuranceDcAmount) {
            this.insuranceDcAmount = insuranceDcAmount;
        }

        public String getTotalDealPrice() {
            return totalDealPrice;
        }

        public void setTotalDealPrice(String totalDealPrice) {
            this.totalDealPrice = totalDealPrice;
        }

        public String getOtherSysIsChange() {
            return otherSysIsChange;
        }

        public void setOtherSysIsChange(String otherSysIsChange) {
            this.otherSysIsChange = otherSysIsChange;
        }

        public String getOtherSysIsCancel() {
            return otherSysIsCancel;
        }

        public void setOtherSysIsCancel(String otherSysIsCancel) {
            this.otherSysIsCancel = otherSysIsCancel;
        }

        /**
         * java.beans.Introspector keeps "ECityCode" as the property name because its first two
         * letters are uppercase, so a mapper that works through bean properties looks for
         * ECityCode while one that reads fields sees eCityCode; getSCityName, getSCityCode and
         * getECityName behave the same way.
         */
        public String getECityCode() {
            return eCityCode;
        }

        public void setECityCode(String eCityCode) {
            this.eCityCode = eCityCode;
        }

        public String getOnDistrictCode() {
            return onDistrictCode;
        }

        public void setOnDistrictCode(String onDistrictCode) {
            this.onDistrictCode = onDistrictCode;
        }

        /**
         * The accessor names follow the field handingFee exactly, so renaming the field alone
         * breaks the bean property pairing for tools that match getters to fields.
         */
        public double getHandingFee() {
            return handingFee;
        }

        public void setHandingFee(double handingFee) {
            this.handingFee = handingFee;
        }

        public String getOrderItemId() {
            return orderItemId;
        }

        public void setOrderItemId(String orderItemId) {
            this.orderItemId = orderItemId;
        }

        public String getIsDepart() {
            return isDepart;
        }

        public void setIsDepart(String isDepart) {
            this.isDepart = isDepart;
        }

        public double getDeductionAmount() {
            return deductionAmount;
        }

        public void setDeductionAmount(double deductionAmount) {
            this.deductionAmount = deductionAmount;
        }

        public double getRefundBalance() {
            return refundBalance;
        }

        public void setRefundBalance(double refundBalance) {
            this.refundBalance = refundBalance;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getClassDayStr() {
            return classDayStr;
        }

        public void setClassDayStr(String classDayStr) {
            this.classDayStr = classDayStr;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getOffStopName() {
            return offStopName;
        }

        public void setOffStopName(String offStopName) {
            this.offStopName = offStopName;
        }

        public double getPayBalance() {
            return payBalance;
        }

        public void setPayBalance(double payBalance) {
            this.payBalance = payBalance;
        }

        public String getTripCode() {
            return tripCode;
        }

        public void setTripCode(String tripCode) {
            this.tripCode = tripCode;
        }

        public String getCarNum() {
            return carNum;
        }

        public void setCarNum(String carNum) {
            this.carNum = carNum;
        }

        public String getSeatNO() {
            return seatNO;
        }

        public void setSeatNO(String seatNO) {
            this.seatNO = seatNO;
        }

        public String getOnDistrictName() {
            return onDistrictName;
        }

        public void setOnDistrictName(String onDistrictName) {
            this.onDistrictName = onDistrictName;
        }

        public String getMemName() {
            return memName;
        }

        public void setMemName(String memName) {
            this.memName = memName;
        }

        public String getOperType() {
            return operType;
        }

        public void setOperType(String operType) {
            this.operType = operType;
        }

        /**
         * Like getECityCode, this getter yields the bean property SCityName, while the field is
         * sCityName.
         */
        public String getSCityName() {
            return sCityName;
        }

        public void setSCityName(String sCityName) {
            this.sCityName = sCityName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getOperStatus() {
            return operStatus;
        }

        public void setOperStatus(String operStatus) {
            this.operStatus = operStatus;
        }

        public String getTripId() {
            return tripId;
        }

        public void setTripId(String tripId) {
            this.tripId = tripId;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public String getTripType() {
            return tripType;
        }

        public void setTripType(String tripType) {
            this.tripType = tripType;
        }

        public String getECityName() {
            return eCityName;
        }

        public void setECityName(String eCityName) {
            this.eCityName = eCityName;
        }

        public String getClassDay() {
            return classDay;
        }

        public void setClassDay(String classDay) {
            this.classDay = classDay;
        }

        public String getOffDistrictCode() {
            return offDistrictCode;
        }

        public void setOffDistrictCode(String offDistrictCode) {
            this.offDistrictCode = offDistrictCode;
        }

        public String getPayMode() {
            return payMode;
        }

        public void setPayMode(String payMode) {
            this.payMode = payMode;
        }

        public String getMemTicketId() {
            return memTicketId;
        }

        public void setMemTicketId(String memTicketId) {
            this.memTicketId = memTicketId;
        }

        public String getDealPrice() {
            return dealPrice;
        }

        public void setDealPrice(String dealPrice) {
            this.dealPrice = dealPrice;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getOnStopName() {
            return onStopName;
        }

        public void setOnStopName(String onStopName) {
            this.onStopName = onStopName;
        }

        /**
         * Bean tools see this as property SCityCode, not sCityCode, for the same
         * two-capital-letter reason as getECityCode.
         */
        public String getSCityCode() {
            return sCityCode;
        }

        public void setSCityCode(String sCityCode) {
            this.sCityCode = sCityCode;
        }

        public String getOffDistrictName() {
            return offDistrictName;
        }

        public void setOffDistrictName(String offDistrictName) {
            this.offDistrictName = offDistrictName;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }
}
