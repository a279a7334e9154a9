/*
 * Holds one order's insurance reply: summary fields for the policy kind, count, total and terms
 * page, plus one entry per insured passenger. All values are text, and nothing here relates the
 * summary to the list. count is not derived from the size of insuranceList, and totalAmount is not
 * computed from anything.
 */
package com.zalvetia.taobusticket.bean;

import java.util.List;

/**
 * Response of the order-insurance query: the kind, count and total of the policies bought with
 * an order, the page of the policy terms, and one entry per insured passenger.
 */
public class InsuranceItemEntity {
    private String error_code;
    private String error_msg;
    private String insuranceType;
    /**
     * count and totalAmount must be parsed before arithmetic: Integer.parseInt("3") gives 3 and
     * new BigDecimal("60.00") gives 60.00. A null or empty value throws instead.
     */
    private String count;
    private String totalAmount;
    private String policUrl;
    private List<InsuranceListBean> insuranceList;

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

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPolicUrl() {
        return policUrl;
    }

    public void setPolicUrl(String policUrl) {
        this.policUrl = policUrl;
    }

    public List<InsuranceListBean> getInsuranceList() {
        return insuranceList;
    }

    public void setInsuranceList(List<InsuranceListBean> insuranceList) {
        this.insuranceList = insuranceList;
    }

    /**
     * One policy: the insured passenger and the policy number.
     */
    public static class InsuranceListBean {
        private String passengerName;
        /**
         * policyNo is kept as text, so its exact characters, including any leading zeros, are
         * preserved.
         */
        private String policyNo;

        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public String getPolicyNo() {
            return policyNo;
        }

        public void setPolicyNo(String policyNo) {
            this.policyNo = policyNo;
        }
    }
}
