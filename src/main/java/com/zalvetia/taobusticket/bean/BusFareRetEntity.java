/*
 * Holds a success flag, three error strings and a list of FareSettingsEntity records, each a set
 * of fare, mileage, timing and capacity figures. Like BookCharterRetEntity it is only getters and
 * setters with no computation, and unset fields stay false, 0, 0.0 or null. The result flag is
 * stored independently of the error strings and the list, so a reader checks each one separately.
 */
package com.zalvetia.taobusticket.bean;

import java.util.List;

public class BusFareRetEntity {

    private boolean result;
    private String error_code;
    private String error_stack_msg;
    private String error_msg;
    /**
     * Null until set; the getter returns the stored list reference, so changes made through it
     * show in this object.
     */
    private List<FareSettingsEntity> fareSettings;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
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

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public List<FareSettingsEntity> getFareSettings() {
        return fareSettings;
    }

    public void setFareSettings(List<FareSettingsEntity> fareSettings) {
        this.fareSettings = fareSettings;
    }

    /**
     * Unlike the nested classes of BookCharterRetEntity, this one does not implement Serializable,
     * so Java serialization of it throws NotSerializableException.
     */
    public static class FareSettingsEntity {

        private String id;
        /**
         * Both times are long values rather than strings; nothing in this class converts them to
         * or from the String times used in BookCharterRetEntity.
         */
        private long createTime;
        private int selectNums;
        /**
         * Fares are double here but int in ReservationEntity, so copying one across needs an
         * explicit cast that drops the fraction: (int) 12.5 gives 12.
         */
        private double baseFare;
        private double extraFare;
        private long lastUpdateTime;
        private double extraFareBack;
        private double timeoutFareBack;
        private double timeoutFare;
        /**
         * No method checks vehicleCap or selectNums against a seat count; each is stored as given,
         * including 0 or a negative number.
         */
        private int vehicleCap;
        private double baseMileage;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getSelectNums() {
            return selectNums;
        }

        public void setSelectNums(int selectNums) {
            this.selectNums = selectNums;
        }

        public double getBaseFare() {
            return baseFare;
        }

        public void setBaseFare(double baseFare) {
            this.baseFare = baseFare;
        }

        public double getExtraFare() {
            return extraFare;
        }

        public void setExtraFare(double extraFare) {
            this.extraFare = extraFare;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public double getExtraFareBack() {
            return extraFareBack;
        }

        public void setExtraFareBack(double extraFareBack) {
            this.extraFareBack = extraFareBack;
        }

        public double getTimeoutFareBack() {
            return timeoutFareBack;
        }

        public void setTimeoutFareBack(double timeoutFareBack) {
            this.timeoutFareBack = timeoutFareBack;
        }

        public int getVehicleCap() {
            return vehicleCap;
        }

        public void setVehicleCap(int vehicleCap) {
            this.vehicleCap = vehicleCap;
        }

        public double getBaseMileage() {
            return baseMileage;
        }

        public void setBaseMileage(double baseMileage) {
            this.baseMileage = baseMileage;
        }

        public double getTimeoutFare() {
            return timeoutFare;
        }

        public void setTimeoutFare(double timeoutFare) {
            this.timeoutFare = timeoutFare;
        }
    }
}
