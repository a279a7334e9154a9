/*
 * Holds one page of a reservation list reply as plain data objects that Gson can fill from JSON.
 * Under Gson's default naming, each field binds to the JSON key spelled the same way, and classX
 * binds to the key "class". The outer object carries the reply's success flag, error strings,
 * paging numbers, a CountStatusOrderBean of per-state counters and a list of ReservationsBean
 * rows. Each row may hold one TripsBean. Both of these nested types implement Parcelable, so a
 * single row can be passed between Android components, but the outer class cannot. No method
 * computes or checks anything: each getter returns its stored value and each setter overwrites it.
 */
package com.zalvetia.taobusticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Java supplies the only constructor here, so until Gson or a setter assigns a value, every int is
 * 0, every boolean is false and every reference is null. A key missing from the JSON therefore
 * looks the same as a sent 0 or false.
 */
public class CharteredOrderItemListEntity {

    /**
     * countStatusOrder : {"wait_deal":1,"wait_prepay":0,"wait_last_pay":0,"wait_confirm":1,"wait_depart_bus":0}
     * total_count : 2
     * error_msg :
     * error_code :
     * error_stack_msg :
     * result : true
     * page_count : 1
     * page_next : false
     * page_index : 1
     * page_size : 13
     * class : net.huacheng.taobustk.bean.ActJsonResult
     */

    private CountStatusOrderBean countStatusOrder;
    /**
     * The sample reply above has no userSessionId key, and when the key is absent this field stays
     * null.
     */
    private String userSessionId;
    /**
     * total_count, page_count, page_index and page_size are stored exactly as received. No code
     * here derives one from another or checks them against each other, for example that page_index
     * is between 1 and page_count, or that the list length fits page_size.
     */
    private int total_count;
    private String error_msg;
    private String error_code;
    private String error_stack_msg;
    /**
     * This success flag is read from its own key and is not derived from error_code or error_msg.
     * In the sample, result is true while those strings are empty.
     */
    private boolean result;
    private int page_count;
    /**
     * page_next is kept as a separate flag; nothing here compares page_index with page_count to
     * produce it.
     */
    private boolean page_next;
    private int page_index;
    private int page_size;
    /**
     * Java forbids a field named class, so this annotation binds the JSON key "class" to classX.
     * Renaming the field keeps the mapping, but changing the annotation string does not.
     */
    @SerializedName("class")
    private String classX;

    /**
     * This holds the rows of the current page. It stays null, not empty, when the JSON has no
     * reservations key, so iterating it without a null check can throw NullPointerException.
     */
    private List<ReservationsBean> reservations;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getError_stack_msg() {
        return error_stack_msg;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_stack_msg(String error_stack_msg) {
        this.error_stack_msg = error_stack_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public boolean isPage_next() {
        return page_next;
    }

    public void setPage_next(boolean page_next) {
        this.page_next = page_next;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    /**
     * Returns null rather than a zeroed bean when the reply lacks countStatusOrder, so reading a
     * counter through this getter needs a null check first.
     */
    public CountStatusOrderBean getCountStatusOrder() {
        return countStatusOrder;
    }

    public void setCountStatusOrder(CountStatusOrderBean countStatusOrder) {
        this.countStatusOrder = countStatusOrder;
    }


    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public List<ReservationsBean> getReservations() {
        return reservations;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getReservations.
     */
    public void setReservations(List<ReservationsBean> reservations) {
        this.reservations = reservations;
    }

    /**
     * Holds counters per order state as ints. Each counter stays 0 when its key is missing, and
     * the bean neither totals them nor ties them to total_count.
     */
    public static class CountStatusOrderBean {
        /**
         * wait_deal : 1
         * wait_prepay : 0
         * wait_last_pay : 0
         * wait_confirm : 1
         * wait_depart_bus : 0
         */

        private int wait_confirm;
        private int wait_deal;
        private int wait_last_pay;
        private int wait_prepay;
        private int wait_depart_bus;

        public int getWait_confirm() {
            return wait_confirm;
        }

        public void setWait_confirm(int wait_confirm) {
            this.wait_confirm = wait_confirm;
        }

        public int getWait_deal() {
            return wait_deal;
        }

        public void setWait_deal(int wait_deal) {
            this.wait_deal = wait_deal;
        }

        public int getWait_last_pay() {
            return wait_last_pay;
        }

        public void setWait_last_pay(int wait_last_pay) {
            this.wait_last_pay = wait_last_pay;
        }

        public int getWait_prepay() {
            return wait_prepay;
        }

        public void setWait_prepay(int wait_prepay) {
            this.wait_prepay = wait_prepay;
        }

        public int getWait_depart_bus() {
            return wait_depart_bus;
        }

        public void setWait_depart_bus(int wait_depart_bus) {
            this.wait_depart_bus = wait_depart_bus;
        }
    }

    /**
     * One reservation row. It implements Parcelable so it can travel in an Intent or Bundle and be
     * rebuilt on the receiving side through CREATOR.
     */
    public static class ReservationsBean implements Parcelable {

        /**
         * Every scalar in the row, including fares, mileage, seat counts and times, is a String.
         * Gson stores a JSON number's text in a String field, so any arithmetic or date handling
         * has to parse the value first.
         */
        private String createTime;
        private String phone;
        private String col1;
        private String remark;
        private String tollFare;
        private String col3;
        private String lastUpdateTime;
        private String col2;
        private String state;
        private String arrivedBackTime;
        private String plat_type;
        private String id;
        private String tollMileage;
        private String totalSeats;
        private String vehiclesStr;
        private String otherFare;
        private String dealUser;
        private String userId;
        private String reservationSN;
        private String vehicles;
        private String mileage;
        /**
         * The row's only nested object. It is null when the JSON omits trips, and the parcel code
         * below carries that null across intact.
         */
        private TripsBean trips;
        private String status;
        private String orderStatus;
        private String mileageFare;
        private String price;
        private String contactName;
        private String orderTransNo;
        private String arrivedTime;
        private String advancePayment;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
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

        public String getTollFare() {
            return tollFare;
        }

        public void setTollFare(String tollFare) {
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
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

        public String getTollMileage() {
            return tollMileage;
        }

        public void setTollMileage(String tollMileage) {
            this.tollMileage = tollMileage;
        }

        public String getTotalSeats() {
            return totalSeats;
        }

        public void setTotalSeats(String totalSeats) {
            this.totalSeats = totalSeats;
        }

        public String getVehiclesStr() {
            return vehiclesStr;
        }

        public void setVehiclesStr(String vehiclesStr) {
            this.vehiclesStr = vehiclesStr;
        }

        public String getOtherFare() {
            return otherFare;
        }

        public void setOtherFare(String otherFare) {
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

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public TripsBean getTrips() {
            return trips;
        }

        public void setTrips(TripsBean trips) {
            this.trips = trips;
        }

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

        public String getMileageFare() {
            return mileageFare;
        }

        public void setMileageFare(String mileageFare) {
            this.mileageFare = mileageFare;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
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

        public String getAdvancePayment() {
            return advancePayment;
        }

        public void setAdvancePayment(String advancePayment) {
            this.advancePayment = advancePayment;
        }

        /**
         * Returns 0 because no field is a file descriptor, and that is the only content flag
         * Parcelable defines.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 29 strings and the trips object in one fixed order, which the protected Parcel
         * constructor must read back exactly. A Parcel stores no field names, so adding, removing
         * or moving a field in only one of the two methods shifts every later value into the wrong
         * field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.createTime);
            dest.writeString(this.phone);
            dest.writeString(this.col1);
            dest.writeString(this.remark);
            dest.writeString(this.tollFare);
            dest.writeString(this.col3);
            dest.writeString(this.lastUpdateTime);
            dest.writeString(this.col2);
            dest.writeString(this.state);
            dest.writeString(this.arrivedBackTime);
            dest.writeString(this.plat_type);
            dest.writeString(this.id);
            dest.writeString(this.tollMileage);
            dest.writeString(this.totalSeats);
            dest.writeString(this.vehiclesStr);
            dest.writeString(this.otherFare);
            dest.writeString(this.dealUser);
            dest.writeString(this.userId);
            dest.writeString(this.reservationSN);
            dest.writeString(this.vehicles);
            dest.writeString(this.mileage);
            // writeParcelable records the TripsBean class name before its data, or writes a null
            // marker, so a null trips is allowed here; flags is passed through unchanged.
            dest.writeParcelable(this.trips, flags);
            dest.writeString(this.status);
            dest.writeString(this.orderStatus);
            dest.writeString(this.mileageFare);
            dest.writeString(this.price);
            dest.writeString(this.contactName);
            dest.writeString(this.orderTransNo);
            dest.writeString(this.arrivedTime);
            dest.writeString(this.advancePayment);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-arg constructor. This empty
         * one keeps new ReservationsBean() available, and Gson uses it when creating rows.
         */
        public ReservationsBean() {
        }

        /**
         * Rebuilds a row by reading values in the same order writeToParcel wrote them; a string
         * written as null reads back as null. Within this file, only CREATOR calls it.
         */
        protected ReservationsBean(Parcel in) {
            this.createTime = in.readString();
            this.phone = in.readString();
            this.col1 = in.readString();
            this.remark = in.readString();
            this.tollFare = in.readString();
            this.col3 = in.readString();
            this.lastUpdateTime = in.readString();
            this.col2 = in.readString();
            this.state = in.readString();
            this.arrivedBackTime = in.readString();
            this.plat_type = in.readString();
            this.id = in.readString();
            this.tollMileage = in.readString();
            this.totalSeats = in.readString();
            this.vehiclesStr = in.readString();
            this.otherFare = in.readString();
            this.dealUser = in.readString();
            this.userId = in.readString();
            this.reservationSN = in.readString();
            this.vehicles = in.readString();
            this.mileage = in.readString();
            // TripsBean's class loader lets readParcelable resolve the class name written by
            // writeParcelable; it returns null where a null was written.
            this.trips = in.readParcelable(TripsBean.class.getClassLoader());
            this.status = in.readString();
            this.orderStatus = in.readString();
            this.mileageFare = in.readString();
            this.price = in.readString();
            this.contactName = in.readString();
            this.orderTransNo = in.readString();
            this.arrivedTime = in.readString();
            this.advancePayment = in.readString();
        }

        /**
         * Android finds this public static CREATOR field by name when unparceling a row.
         * createFromParcel simply delegates to the Parcel constructor.
         */
        public static final Parcelable.Creator<ReservationsBean> CREATOR = new Parcelable.Creator<ReservationsBean>() {
            @Override
            public ReservationsBean createFromParcel(Parcel source) {
                return new ReservationsBean(source);
            }

            // newArray only allocates an array of the requested size with every slot null; Android
            // calls it when unparceling arrays of rows.
            @Override
            public ReservationsBean[] newArray(int size) {
                return new ReservationsBean[size];
            }
        };

        /**
         * Trip details for one reservation, all held as Strings. It must implement Parcelable
         * because ReservationsBean passes it to writeParcelable, which accepts only Parcelable
         * values.
         */
        public static class TripsBean implements Parcelable {
            private String last_update_time;
            private String pass_number;
            private String departure_time;
            private String origin_lontitude;
            private String origin;
            private String origin_region;
            private String reservation_id;
            /**
             * This is a String, not a boolean, so callers must compare its text; nothing here
             * converts it.
             */
            private String is_return_trip;
            private String destination;
            private String id;
            private String origin_latitude;
            private String destination_region;
            private String create_time;
            private String user_id;
            private String return_time;


            public String getLast_update_time() {
                return last_update_time;
            }

            public void setLast_update_time(String last_update_time) {
                this.last_update_time = last_update_time;
            }

            public String getPass_number() {
                return pass_number;
            }

            public void setPass_number(String pass_number) {
                this.pass_number = pass_number;
            }

            public String getDeparture_time() {
                return departure_time;
            }

            public void setDeparture_time(String departure_time) {
                this.departure_time = departure_time;
            }

            public String getOrigin_lontitude() {
                return origin_lontitude;
            }

            public void setOrigin_lontitude(String origin_lontitude) {
                this.origin_lontitude = origin_lontitude;
            }

            public String getOrigin() {
                return origin;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public String getOrigin_region() {
                return origin_region;
            }

            public void setOrigin_region(String origin_region) {
                this.origin_region = origin_region;
            }

            public String getReservation_id() {
                return reservation_id;
            }

            public void setReservation_id(String reservation_id) {
                this.reservation_id = reservation_id;
            }

            public String getIs_return_trip() {
                return is_return_trip;
            }

            public void setIs_return_trip(String is_return_trip) {
                this.is_return_trip = is_return_trip;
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

            public String getOrigin_latitude() {
                return origin_latitude;
            }

            public void setOrigin_latitude(String origin_latitude) {
                this.origin_latitude = origin_latitude;
            }

            public String getDestination_region() {
                return destination_region;
            }

            public void setDestination_region(String destination_region) {
                this.destination_region = destination_region;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getReturn_time() {
                return return_time;
            }

            public void setReturn_time(String return_time) {
                this.return_time = return_time;
            }

            /**
             * No field is a file descriptor, so no content flags apply and the result is 0.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes all fifteen strings in declaration order. The Parcel constructor below reads
             * them in that same order, so both must change together.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.last_update_time);
                dest.writeString(this.pass_number);
                dest.writeString(this.departure_time);
                dest.writeString(this.origin_lontitude);
                dest.writeString(this.origin);
                dest.writeString(this.origin_region);
                dest.writeString(this.reservation_id);
                dest.writeString(this.is_return_trip);
                dest.writeString(this.destination);
                dest.writeString(this.id);
                dest.writeString(this.origin_latitude);
                dest.writeString(this.destination_region);
                dest.writeString(this.create_time);
                dest.writeString(this.user_id);
                dest.writeString(this.return_time);
            }

            /**
             * Kept because the Parcel constructor removes the implicit no-arg constructor, which
             * Gson and plain new TripsBean() both need.
             */
            public TripsBean() {
            }

            /**
             * Reads back the fifteen strings in the order writeToParcel wrote them; any string
             * written as null comes back as null.
             */
            protected TripsBean(Parcel in) {
                this.last_update_time = in.readString();
                this.pass_number = in.readString();
                this.departure_time = in.readString();
                this.origin_lontitude = in.readString();
                this.origin = in.readString();
                this.origin_region = in.readString();
                this.reservation_id = in.readString();
                this.is_return_trip = in.readString();
                this.destination = in.readString();
                this.id = in.readString();
                this.origin_latitude = in.readString();
                this.destination_region = in.readString();
                this.create_time = in.readString();
                this.user_id = in.readString();
                this.return_time = in.readString();
            }

            /**
             * A required public static field that Android finds by name when unparceling a
             * TripsBean, including through ReservationsBean's readParcelable call.
             */
            public static final Parcelable.Creator<TripsBean> CREATOR = new Parcelable.Creator<TripsBean>() {
                @Override
                public TripsBean createFromParcel(Parcel source) {
                    return new TripsBean(source);
                }

                // Allocates an array of the given size with every slot left null.
                @Override
                public TripsBean[] newArray(int size) {
                    return new TripsBean[size];
                }
            };
        }
    }

}
