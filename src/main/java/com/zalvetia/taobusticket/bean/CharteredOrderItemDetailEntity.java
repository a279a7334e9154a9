/*
 * Models the chartered-order detail reply as a tree of plain holders: the outer object links a
 * reservation, a vehicle list and a stations map, and the reservation holds its trips. Nothing is
 * parsed or checked here, so every amount, time, code and status stays the server's text. Any list
 * or nested object is null until set. Readers walk down the tree, for example
 * getReservation().getTrips(), so each step needs its own null check. Setters store references as
 * given, so a list passed in is shared with the caller, not copied.
 */
package com.zalvetia.taobusticket.bean;

import java.util.List;

/**
 * Response of the chartered-order detail query: the reservation with its trips, the vehicles
 * sent, the stops of the outward and return trips, and the state of each payment (advance,
 * outward balance, return balance).
 */
public class CharteredOrderItemDetailEntity {
    /**
     * Both outcome fields are text, so compare them with equals. Using == would test whether two
     * String objects are the same instance.
     */
    private String error_code;
    private String error_msg;
    private ReservationBean reservation;
    private List<VehicleListBean> vehicleList;
    private StationsMapBean stationsMap;
    /**
     * The two balances are text amounts. A caller must parse them before arithmetic: new
     * BigDecimal("150.00") gives 150.00, while a null or empty value throws instead.
     */
    private String onewayRetainage;
    private String twowayRetainage;
    /**
     * These three statuses belong to the advance payment, the outward balance and the return
     * balance, in that order. Each is a text code whose meaning this class does not fix or check.
     */
    private String advancePaymentStatus;
    private String onewayStatus;
    private String twowayStatus;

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

    public ReservationBean getReservation() {
        return reservation;
    }

    public void setReservation(ReservationBean reservation) {
        this.reservation = reservation;
    }

    public List<VehicleListBean> getVehicleList() {
        return vehicleList;
    }

    public void setVehicleList(List<VehicleListBean> vehicleList) {
        this.vehicleList = vehicleList;
    }

    public StationsMapBean getStationsMap() {
        return stationsMap;
    }

    public void setStationsMap(StationsMapBean stationsMap) {
        this.stationsMap = stationsMap;
    }

    public String getOnewayRetainage() {
        return onewayRetainage;
    }

    public void setOnewayRetainage(String onewayRetainage) {
        this.onewayRetainage = onewayRetainage;
    }

    public String getTwowayRetainage() {
        return twowayRetainage;
    }

    public void setTwowayRetainage(String twowayRetainage) {
        this.twowayRetainage = twowayRetainage;
    }

    public String getAdvancePaymentStatus() {
        return advancePaymentStatus;
    }

    public void setAdvancePaymentStatus(String advancePaymentStatus) {
        this.advancePaymentStatus = advancePaymentStatus;
    }

    public String getOnewayStatus() {
        return onewayStatus;
    }

    public void setOnewayStatus(String onewayStatus) {
        this.onewayStatus = onewayStatus;
    }

    public String getTwowayStatus() {
        return twowayStatus;
    }

    public void setTwowayStatus(String twowayStatus) {
        this.twowayStatus = twowayStatus;
    }

    /**
     * The reservation itself. Amounts and times are the server's text; times start with
     * yyyy-MM-dd HH:mm.
     */
    public static class ReservationBean {
        /**
         * status and orderStatus are two separate text fields, and nothing here ties one to the
         * other.
         */
        private String status;
        private String orderStatus;
        private String orderTransNo;
        private String plat_type;
        /**
         * price, advancePayment and tollFare are amounts held as text, so they must be parsed
         * before they are added. Joined as strings, "100" and "20" give "10020", not 120.
         */
        private String price;
        private String advancePayment;
        private String tollFare;
        /**
         * Both times begin with yyyy-MM-dd HH:mm, which is 16 characters, so substring(0, 16)
         * keeps the date and the minute. A shorter or null value would throw.
         */
        private String arrivedTime;
        private String arrivedBackTime;
        /**
         * vehiclesStr is one text value kept apart from the outer vehicleList, and nothing keeps
         * the two in step.
         */
        private String vehiclesStr;
        private String contactName;
        private String phone;
        /**
         * A reservation may carry several trips. The list is null, not empty, when it was never
         * set.
         */
        private List<TripsBean> trips;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderTransNo() {
            return orderTransNo;
        }

        public void setOrderTransNo(String orderTransNo) {
            this.orderTransNo = orderTransNo;
        }

        public String getPlat_type() {
            return plat_type;
        }

        public void setPlat_type(String plat_type) {
            this.plat_type = plat_type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAdvancePayment() {
            return advancePayment;
        }

        public void setAdvancePayment(String advancePayment) {
            this.advancePayment = advancePayment;
        }

        public String getTollFare() {
            return tollFare;
        }

        public void setTollFare(String tollFare) {
            this.tollFare = tollFare;
        }

        public String getArrivedTime() {
            return arrivedTime;
        }

        public void setArrivedTime(String arrivedTime) {
            this.arrivedTime = arrivedTime;
        }

        public String getArrivedBackTime() {
            return arrivedBackTime;
        }

        public void setArrivedBackTime(String arrivedBackTime) {
            this.arrivedBackTime = arrivedBackTime;
        }

        public String getVehiclesStr() {
            return vehiclesStr;
        }

        public void setVehiclesStr(String vehiclesStr) {
            this.vehiclesStr = vehiclesStr;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public List<TripsBean> getTrips() {
            return trips;
        }

        public void setTrips(List<TripsBean> trips) {
            this.trips = trips;
        }

        /**
         * One trip of the reservation; isReturnTrip is "1" when it has a way back.
         */
        public static class TripsBean {
            /**
             * All trip values are text, so passNumber must be parsed before arithmetic, for
             * example Integer.parseInt("12") gives 12.
             */
            private String origin;
            private String destination;
            private String departureTime;
            private String returnTime;
            /**
             * Testing with "1".equals(isReturnTrip) is false for null and for any other value, so
             * only an exact "1" counts. returnTime is not cleared or checked against this flag.
             */
            private String isReturnTrip;
            private String passNumber;

            public String getOrigin() {
                return origin;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public String getDestination() {
                return destination;
            }

            public void setDestination(String destination) {
                this.destination = destination;
            }

            public String getDepartureTime() {
                return departureTime;
            }

            public void setDepartureTime(String departureTime) {
                this.departureTime = departureTime;
            }

            public String getReturnTime() {
                return returnTime;
            }

            public void setReturnTime(String returnTime) {
                this.returnTime = returnTime;
            }

            public String getIsReturnTrip() {
                return isReturnTrip;
            }

            public void setIsReturnTrip(String isReturnTrip) {
                this.isReturnTrip = isReturnTrip;
            }

            public String getPassNumber() {
                return passNumber;
            }

            public void setPassNumber(String passNumber) {
                this.passNumber = passNumber;
            }
        }
    }

    /**
     * One vehicle sent for the order, with its driver's phone.
     */
    public static class VehicleListBean {
        /**
         * Plate, capacity and phone are text. To add up seats, parse vehicleCapacity first:
         * Integer.parseInt("45") gives 45.
         */
        private String vehiclePlateNum;
        private String vehicleCapacity;
        private String phone;

        public String getVehiclePlateNum() {
            return vehiclePlateNum;
        }

        public void setVehiclePlateNum(String vehiclePlateNum) {
            this.vehiclePlateNum = vehiclePlateNum;
        }

        public String getVehicleCapacity() {
            return vehicleCapacity;
        }

        public void setVehicleCapacity(String vehicleCapacity) {
            this.vehicleCapacity = vehicleCapacity;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * The stops of the outward trip and of the return trip.
     */
    public static class StationsMapBean {
        /**
         * Outward stops and return stops are kept in two separate lists, each in the order it was
         * set, and either may be null.
         */
        private List<SingleStationsBean> singleStations;
        private List<SingleStationsBean> backStations;

        public List<SingleStationsBean> getSingleStations() {
            return singleStations;
        }

        public void setSingleStations(List<SingleStationsBean> singleStations) {
            this.singleStations = singleStations;
        }

        public List<SingleStationsBean> getBackStations() {
            return backStations;
        }

        public void setBackStations(List<SingleStationsBean> backStations) {
            this.backStations = backStations;
        }

        /**
         * One stop; stopType "0" is a boarding stop and "1" an alighting stop.
         */
        public static class SingleStationsBean {
            private String stopName;
            /**
             * Compare with "0".equals or "1".equals. A null or any other stopType matches neither,
             * so it counts as neither boarding nor alighting.
             */
            private String stopType;

            public String getStopName() {
                return stopName;
            }

            public void setStopName(String stopName) {
                this.stopName = stopName;
            }

            public String getStopType() {
                return stopType;
            }

            public void setStopType(String stopType) {
                this.stopType = stopType;
            }
        }
    }
}
