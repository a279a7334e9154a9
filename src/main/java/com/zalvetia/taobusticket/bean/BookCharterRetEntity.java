/*
 * Holds a response made of a success flag, a session id, an error code and message, and one nested
 * ReservationEntity that in turn holds a list of TripsEntity records. No method computes anything.
 * Each getter returns its field as stored and each setter overwrites it, so an instance is filled
 * field by field and read back the same way. Unset fields keep Java defaults: false for the flag,
 * 0 or 0.0 for numbers, and null for strings, objects and the trips list. The two nested classes
 * implement Serializable while the outer class does not.
 */
package com.zalvetia.taobusticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * This class does not implement Serializable, so Java serialization of an instance throws
 * NotSerializableException, while a ReservationEntity taken from it can be serialized on its own.
 */
public class BookCharterRetEntity {

    /**
     * No getter consults this flag, and the other fields are stored independently of it, so a true
     * result can sit alongside non-null error fields if both were set.
     */
    private boolean result;
    private String userSessionId;
    private ReservationEntity reservation;
    /**
     * The underscores are kept in the accessors too (getError_code, setError_code), so bean-based
     * tools see the property as error_code; renaming the field or its accessors changes that
     * property name.
     */
    private String error_code;
    private String error_msg;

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
     * Returns the stored reference, which is null until setReservation is called, so callers must
     * check for null before reading trips or fares through it.
     */
    public ReservationEntity getReservation() {
        return reservation;
    }

    public void setReservation(ReservationEntity reservation) {
        this.reservation = reservation;
    }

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

    /**
     * When serialized, its trips list goes with it, so the list's runtime type and each element
     * must be serializable. With no serialVersionUID declared, the JVM derives one from the class
     * shape, so adding or removing fields stops older serialized bytes from being read back.
     */
    public static class ReservationEntity implements Serializable {

        private String plat_type;
        private String id;
        private String lastUpdateTime;
        private String remark;
        /**
         * Mileage values are double while the fare fields are int, so fractional distances are
         * kept but every fare is whole; a caller holding a fractional fare must round or truncate
         * it before calling the setter.
         */
        private double mileage;
        private String createTime;
        private String vehicles;
        /**
         * Typed Object, so any value can be stored; getPhone returns it unchanged and callers must
         * check and cast the runtime type, for example String or Number, before use.
         */
        private Object phone;
        /**
         * Nothing here sums tollFare, mileageFare and otherFare or relates them to price or
         * advancePayment, so each is stored exactly as set and price is not kept in step with the
         * parts.
         */
        private int tollFare;
        private String dealUser;
        private String userId;
        private int mileageFare;
        /**
         * Kept separately from id and orderTransNo; nothing enforces that any of them is present,
         * unique or matches the others.
         */
        private String reservationSN;
        /**
         * Both orderStatus and status are plain ints with no range check, and 0 is also the value
         * when never set, so a stored 0 cannot be told apart from an unset field.
         */
        private int orderStatus;
        private int price;
        private String contactName;
        private String orderTransNo;
        private String arrivedTime;
        private int status;
        private int otherFare;
        private double tollMileage;
        private String arrivedBackTime;
        /**
         * These three strings are stored and returned unchanged; no method in this class reads or
         * interprets them.
         */
        private String col1;
        private String col2;
        private String col3;
        /**
         * No check ties totalSeats to the passNumber values of the trips; for example, two trips
         * with passNumber 30 each can coexist with totalSeats 40.
         */
        private int totalSeats;
        private int advancePayment;
        /**
         * Kept apart from vehicles; setting one does not update the other, so both must be set if
         * both are read.
         */
        private String vehiclesStr;
        /**
         * Null until setTrips is called. The setter keeps the caller's list reference and getTrips
         * returns that same reference, so adding or removing elements through either side changes
         * what this reservation holds.
         */
        private List<TripsEntity> trips;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getPhone() {
            return phone;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public String getCol1() {
            return col1;
        }

        public void setCol1(String col1) {
            this.col1 = col1;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getTollFare() {
            return tollFare;
        }

        public void setTollFare(int tollFare) {
            this.tollFare = tollFare;
        }

        public String getCol3() {
            return col3;
        }

        public void setCol3(String col3) {
            this.col3 = col3;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public String getCol2() {
            return col2;
        }

        public void setCol2(String col2) {
            this.col2 = col2;
        }

        public String getArrivedBackTime() {
            return arrivedBackTime;
        }

        public void setArrivedBackTime(String arrivedBackTime) {
            this.arrivedBackTime = arrivedBackTime;
        }

        public String getPlat_type() {
            return plat_type;
        }

        public void setPlat_type(String plat_type) {
            this.plat_type = plat_type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getTollMileage() {
            return tollMileage;
        }

        public void setTollMileage(double tollMileage) {
            this.tollMileage = tollMileage;
        }

        public int getTotalSeats() {
            return totalSeats;
        }

        public void setTotalSeats(int totalSeats) {
            this.totalSeats = totalSeats;
        }

        public String getVehiclesStr() {
            return vehiclesStr;
        }

        public void setVehiclesStr(String vehiclesStr) {
            this.vehiclesStr = vehiclesStr;
        }

        public int getOtherFare() {
            return otherFare;
        }

        public void setOtherFare(int otherFare) {
            this.otherFare = otherFare;
        }

        public String getDealUser() {
            return dealUser;
        }

        public void setDealUser(String dealUser) {
            this.dealUser = dealUser;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getReservationSN() {
            return reservationSN;
        }

        public void setReservationSN(String reservationSN) {
            this.reservationSN = reservationSN;
        }

        public String getVehicles() {
            return vehicles;
        }

        public void setVehicles(String vehicles) {
            this.vehicles = vehicles;
        }

        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getMileageFare() {
            return mileageFare;
        }

        public void setMileageFare(int mileageFare) {
            this.mileageFare = mileageFare;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getOrderTransNo() {
            return orderTransNo;
        }

        public void setOrderTransNo(String orderTransNo) {
            this.orderTransNo = orderTransNo;
        }

        public String getArrivedTime() {
            return arrivedTime;
        }

        public void setArrivedTime(String arrivedTime) {
            this.arrivedTime = arrivedTime;
        }

        public int getAdvancePayment() {
            return advancePayment;
        }

        public void setAdvancePayment(int advancePayment) {
            this.advancePayment = advancePayment;
        }

        public List<TripsEntity> getTrips() {
            return trips;
        }

        public void setTrips(List<TripsEntity> trips) {
            this.trips = trips;
        }

        /**
         * Being a static nested class, an instance holds no link to an enclosing
         * ReservationEntity; reservationId is just a string and nothing checks it against the
         * reservation's id.
         */
        public static class TripsEntity implements Serializable {

            private String plat_type;
            private String id;
            private String lastUpdateTime;
            private String userId;
            private int passNumber;
            private String reservationId;
            /**
             * Coordinates are doubles defaulting to 0.0, so an unset position reads as latitude 0,
             * longitude 0 rather than null. The accessor spelling fixes the bean property names as
             * originLontitude and destinationLontitude.
             */
            private double originLontitude ;
            private double originLatitude;
            private String origin;
            /**
             * All time fields in this class are Strings with no parsing or format check, while the
             * fare settings in BusFareRetEntity hold their times as long values.
             */
            private String departureTime;
            private double destinationLatitude;
            private String destination;
            private double destinationLontitude ;
            private String createTime;
            private String originRegion;
            private String destinationRegion;
            private int isReturnTrip;
            private String source_from;
            /**
             * Like phone, typed Object and returned exactly as stored; no conversion aligns it
             * with the String-typed departureTime.
             */
            private Object returnTime;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getReturnTime() {
                return returnTime;
            }

            public void setReturnTime(Object returnTime) {
                this.returnTime = returnTime;
            }

            public String getSource_from() {
                return source_from;
            }

            public void setSource_from(String source_from) {
                this.source_from = source_from;
            }

            public double getOriginLontitude() {
                return originLontitude;
            }

            public void setOriginLontitude(double originLontitude) {
                this.originLontitude = originLontitude;
            }

            public String getLastUpdateTime() {
                return lastUpdateTime;
            }

            public void setLastUpdateTime(String lastUpdateTime) {
                this.lastUpdateTime = lastUpdateTime;
            }

            public String getOrigin() {
                return origin;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public String getDepartureTime() {
                return departureTime;
            }

            public void setDepartureTime(String departureTime) {
                this.departureTime = departureTime;
            }

            public int getPassNumber() {
                return passNumber;
            }

            public void setPassNumber(int passNumber) {
                this.passNumber = passNumber;
            }

            public String getReservationId() {
                return reservationId;
            }

            public void setReservationId(String reservationId) {
                this.reservationId = reservationId;
            }

            public double getDestinationLatitude() {
                return destinationLatitude;
            }

            public void setDestinationLatitude(double destinationLatitude) {
                this.destinationLatitude = destinationLatitude;
            }

            public String getPlat_type() {
                return plat_type;
            }

            public void setPlat_type(String plat_type) {
                this.plat_type = plat_type;
            }

            public String getDestination() {
                return destination;
            }

            public void setDestination(String destination) {
                this.destination = destination;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOriginRegion() {
                return originRegion;
            }

            public void setOriginRegion(String originRegion) {
                this.originRegion = originRegion;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public double getDestinationLontitude() {
                return destinationLontitude;
            }

            public void setDestinationLontitude(double destinationLontitude) {
                this.destinationLontitude = destinationLontitude;
            }

            public double getOriginLatitude() {
                return originLatitude;
            }

            public void setOriginLatitude(double originLatitude) {
                this.originLatitude = originLatitude;
            }

            public String getDestinationRegion() {
                return destinationRegion;
            }

            public void setDestinationRegion(String destinationRegion) {
                this.destinationRegion = destinationRegion;
            }

            public int getIsReturnTrip() {
                return isReturnTrip;
            }

            /**
             * Accepts any int with no limit to 0 or 1; nothing here maps the value to true or
             * false, so each reader must decide which values mean a return trip.
             */
            public void setIsReturnTrip(int isReturnTrip) {
                this.isReturnTrip = isReturnTrip;
            }
        }
    }
}
