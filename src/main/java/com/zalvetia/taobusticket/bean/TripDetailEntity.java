/*
 * Holds the data of one trip-detail result as plain mutable objects: status fields, a single
 * TripInfoEntity, and a list of TripAreaStopsEntity entries. None of the classes computes,
 * validates or converts anything. Every getter returns exactly what the matching setter last
 * stored, or the Java default (null, false or 0) when no setter was called. No call order is
 * required, and the classes share no state beyond the references the outer object keeps to the
 * nested ones.
 */
package com.zalvetia.taobusticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the default constructor exists, so a new instance starts with all string fields null,
 * result false and both nested references null. Code reading trip_info or trip_area_stops must
 * allow for null. This class does not implement Serializable, although its nested stop class does.
 */
public class TripDetailEntity {

	/**
	 * The three error fields are independent strings, and nothing here ties them to the result
	 * flag, so a false result with all error fields null is a possible state.
	 */
	private String error_code;
	private String error_msg;
	private String error_stack_msg;
	/**
	 * Primitive boolean, so an unset result reads as false rather than null and cannot be told
	 * apart from an explicit false.
	 */
	private boolean result;

	private TripInfoEntity trip_info;
	/**
	 * The only camelCase field in the class. Accessor names follow field names exactly, so
	 * bean-style introspection sees a property named userSessionId here but underscore names such
	 * as error_code elsewhere.
	 */
	private String userSessionId;

	private List<TripAreaStopsEntity> trip_area_stops;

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

	public TripInfoEntity getTrip_info() {
		return trip_info;
	}

	public void setTrip_info(TripInfoEntity trip_info) {
		this.trip_info = trip_info;
	}

	public String getUserSessionId() {
		return userSessionId;
	}

	public void setUserSessionId(String userSessionId) {
		this.userSessionId = userSessionId;
	}

	public List<TripAreaStopsEntity> getTrip_area_stops() {
		return trip_area_stops;
	}

	/**
	 * Stores the caller's list by reference without copying it, and the getter hands back the same
	 * object, so changes made through either side are visible to the other.
	 */
	public void setTrip_area_stops(List<TripAreaStopsEntity> trip_area_stops) {
		this.trip_area_stops = trip_area_stops;
	}

	/**
	 * A flat holder of one trip's values. The on_ and off_ groups each have six matching fields
	 * (latitude, longitude, stop id, stop name, stop time, stop type), while on_time has no off_
	 * counterpart.
	 */
	public static class TripInfoEntity {
		private String area_id;
		private String area_name;
		private String bus_type;
		private String company_id;
		private String company_name;
		private String distance;
		/**
		 * Because the field name itself starts with is_, its getter is isIs_recommend and the bean
		 * property keeps the full name is_recommend.
		 */
		private boolean is_recommend;
		/**
		 * Coordinates are kept as strings, so a caller that needs numbers must parse them and
		 * handle null or malformed text itself.
		 */
		private String off_latitude;
		private String off_longitude;
		private String off_stop_id;
		private String off_stop_name;
		private String off_stop_time;
		private String off_stop_type;
		private String on_latitude;
		private String on_longitude;
		private String on_stop_id;
		private String on_stop_name;
		private String on_stop_time;
		private String on_stop_type;
		/**
		 * The only int field in this class, and it defaults to 0 when never set.
		 */
		private int on_time;
		private String pmt_id;
		private String pmt_member_type;
		/**
		 * price, res_price and sale_price, like distance and ticket_count, are strings that are
		 * never parsed here. Comparing or summing them needs a conversion step by the caller, and
		 * any of them may be null.
		 */
		private String price;
		private String res_price;
		private String sale_label;
		private String sale_price;
		private String seat_inst_id;
		private String service_phone;
		private String take_time;
		private String ticket_count;
		private String trip_id;
		private String trip_tick_inst_id;
		private String trip_type;

		public String getArea_id() {
			return area_id;
		}

		public void setArea_id(String area_id) {
			this.area_id = area_id;
		}

		public String getArea_name() {
			return area_name;
		}

		public void setArea_name(String area_name) {
			this.area_name = area_name;
		}

		public String getBus_type() {
			return bus_type;
		}

		public void setBus_type(String bus_type) {
			this.bus_type = bus_type;
		}

		public String getCompany_id() {
			return company_id;
		}

		public void setCompany_id(String company_id) {
			this.company_id = company_id;
		}

		public String getCompany_name() {
			return company_name;
		}

		public void setCompany_name(String company_name) {
			this.company_name = company_name;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public boolean isIs_recommend() {
			return is_recommend;
		}

		public void setIs_recommend(boolean is_recommend) {
			this.is_recommend = is_recommend;
		}

		public String getOff_latitude() {
			return off_latitude;
		}

		public void setOff_latitude(String off_latitude) {
			this.off_latitude = off_latitude;
		}

		public String getOff_longitude() {
			return off_longitude;
		}

		public void setOff_longitude(String off_longitude) {
			this.off_longitude = off_longitude;
		}

		public String getOff_stop_id() {
			return off_stop_id;
		}

		public void setOff_stop_id(String off_stop_id) {
			this.off_stop_id = off_stop_id;
		}

		public String getOff_stop_name() {
			return off_stop_name;
		}

		public void setOff_stop_name(String off_stop_name) {
			this.off_stop_name = off_stop_name;
		}

		public String getOff_stop_time() {
			return off_stop_time;
		}

		public void setOff_stop_time(String off_stop_time) {
			this.off_stop_time = off_stop_time;
		}

		public String getOff_stop_type() {
			return off_stop_type;
		}

		public void setOff_stop_type(String off_stop_type) {
			this.off_stop_type = off_stop_type;
		}

		public String getOn_latitude() {
			return on_latitude;
		}

		public void setOn_latitude(String on_latitude) {
			this.on_latitude = on_latitude;
		}

		public String getOn_longitude() {
			return on_longitude;
		}

		public void setOn_longitude(String on_longitude) {
			this.on_longitude = on_longitude;
		}

		public String getOn_stop_id() {
			return on_stop_id;
		}

		public void setOn_stop_id(String on_stop_id) {
			this.on_stop_id = on_stop_id;
		}

		public String getOn_stop_name() {
			return on_stop_name;
		}

		public void setOn_stop_name(String on_stop_name) {
			this.on_stop_name = on_stop_name;
		}

		public String getOn_stop_time() {
			return on_stop_time;
		}

		public void setOn_stop_time(String on_stop_time) {
			this.on_stop_time = on_stop_time;
		}

		public String getOn_stop_type() {
			return on_stop_type;
		}

		public void setOn_stop_type(String on_stop_type) {
			this.on_stop_type = on_stop_type;
		}

		public int getOn_time() {
			return on_time;
		}

		public void setOn_time(int on_time) {
			this.on_time = on_time;
		}

		public String getPmt_id() {
			return pmt_id;
		}

		public void setPmt_id(String pmt_id) {
			this.pmt_id = pmt_id;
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

		public String getRes_price() {
			return res_price;
		}

		public void setRes_price(String res_price) {
			this.res_price = res_price;
		}

		public String getSale_label() {
			return sale_label;
		}

		public void setSale_label(String sale_label) {
			this.sale_label = sale_label;
		}

		public String getSale_price() {
			return sale_price;
		}

		public void setSale_price(String sale_price) {
			this.sale_price = sale_price;
		}

		public String getSeat_inst_id() {
			return seat_inst_id;
		}

		public void setSeat_inst_id(String seat_inst_id) {
			this.seat_inst_id = seat_inst_id;
		}

		public String getService_phone() {
			return service_phone;
		}

		public void setService_phone(String service_phone) {
			this.service_phone = service_phone;
		}

		public String getTake_time() {
			return take_time;
		}

		public void setTake_time(String take_time) {
			this.take_time = take_time;
		}

		public String getTicket_count() {
			return ticket_count;
		}

		public void setTicket_count(String ticket_count) {
			this.ticket_count = ticket_count;
		}

		public String getTrip_id() {
			return trip_id;
		}

		public void setTrip_id(String trip_id) {
			this.trip_id = trip_id;
		}

		public String getTrip_tick_inst_id() {
			return trip_tick_inst_id;
		}

		public void setTrip_tick_inst_id(String trip_tick_inst_id) {
			this.trip_tick_inst_id = trip_tick_inst_id;
		}

		public String getTrip_type() {
			return trip_type;
		}

		public void setTrip_type(String trip_type) {
			this.trip_type = trip_type;
		}
	}

	/**
	 * The one class here that implements Serializable. Its fields are all String or boolean, which
	 * default serialization handles, but adding a field of a non-serializable type would make
	 * writing an instance throw NotSerializableException. No serialVersionUID is declared, so the
	 * JVM derives one from the class shape, and adding or removing fields changes it.
	 */
	public static class TripAreaStopsEntity implements Serializable {
		private String district;
		private String district_name;
		private String latitude;
		private String longitude;
		/**
		 * A free-form string, and nothing here restricts it to particular values.
		 */
		private String on_off_flag;
		private String stop_address;
		/**
		 * The three contact names and three contact phones are separate numbered fields rather
		 * than arrays, so each one is read and written on its own and any of them may be null.
		 */
		private String stop_contact;
		private String stop_contact2;
		private String stop_contact3;
		private String stop_contact_phone;
		private String stop_contact_phone2;
		private String stop_contact_phone3;
		private String stop_id;
		private String stop_name;
		private String stop_pic;
		private String stop_time;
		private boolean isSelected;

		public String getDistrict() {
			return district;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public String getDistrict_name() {
			return district_name;
		}

		public void setDistrict_name(String district_name) {
			this.district_name = district_name;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getOn_off_flag() {
			return on_off_flag;
		}

		public void setOn_off_flag(String on_off_flag) {
			this.on_off_flag = on_off_flag;
		}

		public String getStop_address() {
			return stop_address;
		}

		public void setStop_address(String stop_address) {
			this.stop_address = stop_address;
		}

		public String getStop_contact() {
			return stop_contact;
		}

		public void setStop_contact(String stop_contact) {
			this.stop_contact = stop_contact;
		}

		public String getStop_contact2() {
			return stop_contact2;
		}

		public void setStop_contact2(String stop_contact2) {
			this.stop_contact2 = stop_contact2;
		}

		public String getStop_contact3() {
			return stop_contact3;
		}

		public void setStop_contact3(String stop_contact3) {
			this.stop_contact3 = stop_contact3;
		}

		public String getStop_contact_phone() {
			return stop_contact_phone;
		}

		public void setStop_contact_phone(String stop_contact_phone) {
			this.stop_contact_phone = stop_contact_phone;
		}

		public String getStop_contact_phone2() {
			return stop_contact_phone2;
		}

		public void setStop_contact_phone2(String stop_contact_phone2) {
			this.stop_contact_phone2 = stop_contact_phone2;
		}

		public String getStop_contact_phone3() {
			return stop_contact_phone3;
		}

		public void setStop_contact_phone3(String stop_contact_phone3) {
			this.stop_contact_phone3 = stop_contact_phone3;
		}

		public String getStop_id() {
			return stop_id;
		}

		public void setStop_id(String stop_id) {
			this.stop_id = stop_id;
		}

		public String getStop_name() {
			return stop_name;
		}

		public void setStop_name(String stop_name) {
			this.stop_name = stop_name;
		}

		public String getStop_pic() {
			return stop_pic;
		}

		public void setStop_pic(String stop_pic) {
			this.stop_pic = stop_pic;
		}

		public String getStop_time() {
			return stop_time;
		}

		public void setStop_time(String stop_time) {
			this.stop_time = stop_time;
		}

		/**
		 * The field is named isSelected, but the accessors are isSelected and setSelected, so
		 * bean-style introspection reports a property called selected.
		 */
		public boolean isSelected() {
			return isSelected;
		}

		/**
		 * Changes only this stop object and clears no other entry in the list, so several stops
		 * can be selected at once unless callers reset the others.
		 */
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}
}
