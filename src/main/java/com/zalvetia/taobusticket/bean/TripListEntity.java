/*
 * Holds one page of trip search results as plain mutable fields: paging counters, an error block
 * and a result flag at the top level, and a list of TripDataEntity rows, each carrying lists of
 * boarding and alighting stops. No method computes anything; every getter returns the field as set
 * and every setter overwrites it, so all checks on paging, errors and nulls fall to the caller.
 * Object fields, including the lists, stay null until set, ints stay 0 and booleans stay false.
 */
package com.zalvetia.taobusticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer type does not implement Serializable, unlike its nested row and stop types, so only
 * the rows, not the whole page, can go through Java serialization.
 */
public class TripListEntity {
	/**
	 * Defaults to false, so a page built without a result value reads as unsuccessful; error_code,
	 * error_stack_msg and error_msg are plain strings, and nothing here ties them to this flag.
	 */
	private boolean result;
	/**
	 * page_size, page_index and page_count are ints that default to 0 and are never checked
	 * against each other or against the size of trip_data; page_next is stored separately and not
	 * derived from them, so page_index 3 of page_count 3 can still carry page_next true if a
	 * setter put it there.
	 */
	private int page_size;
	private int page_index;
	private boolean multiple_show;
	private String error_code;
	private String error_stack_msg;
	private String error_msg;
	private boolean page_next;
	private int page_count;
	/**
	 * trip_id_cache_key and userSessionId are stored as given; nothing here ties them to the rows
	 * in trip_data.
	 */
	private String trip_id_cache_key;
	private String userSessionId;
	/**
	 * Held as a String, not a number, so callers must parse it and handle null or non-numeric text
	 * themselves.
	 */
	private String recommend_num;

	/**
	 * As a static nested class it holds no reference to an enclosing TripListEntity, so rows can
	 * be serialized on their own even though the outer type is not Serializable. No
	 * serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
	 * field makes rows serialized before the change fail to read back.
	 */
	public static class TripDataEntity implements Serializable {

		private String car_tag;// 汽车类型标签
		private String company_id;

		private String area_name;
		private String area_id;
		private String on_district;
		private String off_district;

		private String on_stop_name;
		/**
		 * distance, the price fields below (sale_price, price, res_price) and ticket_count are
		 * Strings, so arithmetic or sorting on them needs parsing first; a plain string sort puts
		 * "10" before "9".
		 */
		private String distance;
		private String company_name;
		private String pmt_id;
		private String trip_inst_id;
		private String trip_tick_inst_id;
		private String on_latitude;
		/**
		 * on_time is the only int among the time fields here; on_stop_time, off_stop_time and
		 * take_time are Strings, so the two kinds cannot be compared without conversion.
		 */
		private int on_time;
		private String on_longitude;
		private String on_stop_type;
		private String on_stop_time;
		private String off_stop_id;
		private String off_stop_name;
		private String sale_price;
		private String off_stop_time;
		private String off_latitude;
		private String off_longitude;
		private String trip_id;
		private String price;
		private String sale_label;
		private String take_time;
		private String trip_type;
		private String bus_type;
		/**
		 * The getter is named isIs_recommend, so JavaBean introspection reports the property as
		 * is_recommend; an unset value stays false.
		 */
		private boolean is_recommend;
		private String trip_code;

		private String trip_inst_type;
		private String on_stop_id;
		private String pmt_member_type;
		private String service_phone;
		private String seat_inst_id;
		private String off_stop_type;
		private String ticket_count;
		private String res_price;

		/**
		 * Both stop lists start null, so callers must null-check before iterating; the getters
		 * hand back the stored list itself, so adding to or removing from it changes this row.
		 */
		private List<OnStopsEntity> on_stops;
		private List<OffStopsEntity> off_stops;

		public String getCar_tag() {
			return car_tag;
		}

		public void setCar_tag(String car_tag) {
			this.car_tag = car_tag;
		}

		public String getCompany_id() {
			return company_id;
		}

		public void setCompany_id(String company_id) {
			this.company_id = company_id;
		}

		public String getArea_id() {
			return area_id;
		}

		public void setArea_id(String area_id) {
			this.area_id = area_id;
		}

		public String getOff_district() {
			return off_district;
		}

		public void setOff_district(String off_district) {
			this.off_district = off_district;
		}

		public String getService_phone() {
			return service_phone;
		}

		public void setService_phone(String service_phone) {
			this.service_phone = service_phone;
		}

		public String getSeat_inst_id() {
			return seat_inst_id;
		}

		public void setSeat_inst_id(String seat_inst_id) {
			this.seat_inst_id = seat_inst_id;
		}

		public String getTrip_inst_id() {
			return trip_inst_id;
		}

		public void setTrip_inst_id(String trip_inst_id) {
			this.trip_inst_id = trip_inst_id;
		}

		public String getTrip_tick_inst_id() {
			return trip_tick_inst_id;
		}

		public void setTrip_tick_inst_id(String trip_tick_inst_id) {
			this.trip_tick_inst_id = trip_tick_inst_id;
		}

		public String getOn_latitude() {
			return on_latitude;
		}

		public void setOn_latitude(String on_latitude) {
			this.on_latitude = on_latitude;
		}

		public int getOn_time() {
			return on_time;
		}

		public void setOn_time(int on_time) {
			this.on_time = on_time;
		}

		public String getOn_stop_name() {
			return on_stop_name;
		}

		public void setOn_stop_name(String on_stop_name) {
			this.on_stop_name = on_stop_name;
		}

		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public String getCompany_name() {
			return company_name;
		}

		public void setCompany_name(String company_name) {
			this.company_name = company_name;
		}

		public String getPmt_id() {
			return pmt_id;
		}

		public void setPmt_id(String pmt_id) {
			this.pmt_id = pmt_id;
		}

		public String getArea_name() {
			return area_name;
		}

		public void setArea_name(String area_name) {
			this.area_name = area_name;
		}

		public String getOff_longitude() {
			return off_longitude;
		}

		public void setOff_longitude(String off_longitude) {
			this.off_longitude = off_longitude;
		}

		public String getOn_stop_type() {
			return on_stop_type;
		}

		public void setOn_stop_type(String on_stop_type) {
			this.on_stop_type = on_stop_type;
		}

		public String getOn_stop_time() {
			return on_stop_time;
		}

		public void setOn_stop_time(String on_stop_time) {
			this.on_stop_time = on_stop_time;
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

		public String getSale_price() {
			return sale_price;
		}

		public void setSale_price(String sale_price) {
			this.sale_price = sale_price;
		}

		public String getOff_stop_time() {
			return off_stop_time;
		}

		public void setOff_stop_time(String off_stop_time) {
			this.off_stop_time = off_stop_time;
		}

		public String getOff_latitude() {
			return off_latitude;
		}

		public void setOff_latitude(String off_latitude) {
			this.off_latitude = off_latitude;
		}

		public String getOn_longitude() {
			return on_longitude;
		}

		public void setOn_longitude(String on_longitude) {
			this.on_longitude = on_longitude;
		}

		public String getTrip_inst_type() {
			return trip_inst_type;
		}

		public void setTrip_inst_type(String trip_inst_type) {
			this.trip_inst_type = trip_inst_type;
		}

		public String getOn_stop_id() {
			return on_stop_id;
		}

		public void setOn_stop_id(String on_stop_id) {
			this.on_stop_id = on_stop_id;
		}

		public String getPmt_member_type() {
			return pmt_member_type;
		}

		public void setPmt_member_type(String pmt_member_type) {
			this.pmt_member_type = pmt_member_type;
		}

		public String getTrip_id() {
			return trip_id;
		}

		public void setTrip_id(String trip_id) {
			this.trip_id = trip_id;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getSale_label() {
			return sale_label;
		}

		public void setSale_label(String sale_label) {
			this.sale_label = sale_label;
		}

		public String getTake_time() {
			return take_time;
		}

		public void setTake_time(String take_time) {
			this.take_time = take_time;
		}

		public String getTrip_type() {
			return trip_type;
		}

		public void setTrip_type(String trip_type) {
			this.trip_type = trip_type;
		}

		public String getBus_type() {
			return bus_type;
		}

		public void setBus_type(String bus_type) {
			this.bus_type = bus_type;
		}

		public boolean isIs_recommend() {
			return is_recommend;
		}

		public void setIs_recommend(boolean is_recommend) {
			this.is_recommend = is_recommend;
		}

		public String getTrip_code() {
			return trip_code;
		}

		public void setTrip_code(String trip_code) {
			this.trip_code = trip_code;
		}

		public String getOn_district() {
			return on_district;
		}

		public void setOn_district(String on_district) {
			this.on_district = on_district;
		}

		public String getOff_stop_type() {
			return off_stop_type;
		}

		public void setOff_stop_type(String off_stop_type) {
			this.off_stop_type = off_stop_type;
		}

		public String getTicket_count() {
			return ticket_count;
		}

		public void setTicket_count(String ticket_count) {
			this.ticket_count = ticket_count;
		}

		public String getRes_price() {
			return res_price;
		}

		public void setRes_price(String res_price) {
			this.res_price = res_price;
		}

		public List<OffStopsEntity> getOff_stops() {
			return off_stops;
		}

		public void setOff_stops(List<OffStopsEntity> off_stops) {
			this.off_stops = off_stops;
		}

		public List<OnStopsEntity> getOn_stops() {
			return on_stops;
		}

		public void setOn_stops(List<OnStopsEntity> on_stops) {
			this.on_stops = on_stops;
		}

		/**
		 * A boarding stop with the same six fields as OffStopsEntity; the two are separate types,
		 * so a List<OnStopsEntity> cannot hold OffStopsEntity items without conversion. Being
		 * Serializable lets a row's on_stops list serialize when the list implementation is
		 * serializable too.
		 */
		public static class OnStopsEntity implements Serializable {
			private String stop_id;
			private String stop_time;
			private String longitude;
			private String latitude;
			private String stop_name;
			private String stop_type;

			public String getStop_id() {
				return stop_id;
			}

			public void setStop_id(String stop_id) {
				this.stop_id = stop_id;
			}

			public String getStop_time() {
				return stop_time;
			}

			public void setStop_time(String stop_time) {
				this.stop_time = stop_time;
			}

			public String getLongitude() {
				return longitude;
			}

			public void setLongitude(String longitude) {
				this.longitude = longitude;
			}

			public String getLatitude() {
				return latitude;
			}

			public void setLatitude(String latitude) {
				this.latitude = latitude;
			}

			public String getStop_name() {
				return stop_name;
			}

			public void setStop_name(String stop_name) {
				this.stop_name = stop_name;
			}

			public String getStop_type() {
				return stop_type;
			}

			public void setStop_type(String stop_type) {
				this.stop_type = stop_type;
			}
		}

		/**
		 * Mirror of OnStopsEntity for alighting stops; coordinates and stop_time are Strings, so
		 * any distance or time calculation must parse them first.
		 */
		public static class OffStopsEntity implements Serializable {
			private String stop_id;
			private String stop_time;
			private String longitude;
			private String latitude;
			private String stop_name;
			private String stop_type;

			public String getStop_id() {
				return stop_id;
			}

			public void setStop_id(String stop_id) {
				this.stop_id = stop_id;
			}

			public String getStop_time() {
				return stop_time;
			}

			public void setStop_time(String stop_time) {
				this.stop_time = stop_time;
			}

			public String getLongitude() {
				return longitude;
			}

			public void setLongitude(String longitude) {
				this.longitude = longitude;
			}

			public String getLatitude() {
				return latitude;
			}

			public void setLatitude(String latitude) {
				this.latitude = latitude;
			}

			public String getStop_name() {
				return stop_name;
			}

			public void setStop_name(String stop_name) {
				this.stop_name = stop_name;
			}

			public String getStop_type() {
				return stop_type;
			}

			public void setStop_type(String stop_type) {
				this.stop_type = stop_type;
			}
		}
	}
	/**
	 * Declared after the nested class but an ordinary instance field like the others; it stays
	 * null until setTrip_data is called, so an unset page (null) and an empty page (empty list)
	 * are different states.
	 */
	private List<TripDataEntity> trip_data;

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

	public boolean isMultiple_show() {
		return multiple_show;
	}

	public void setMultiple_show(boolean multiple_show) {
		this.multiple_show = multiple_show;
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

	public String getTrip_id_cache_key() {
		return trip_id_cache_key;
	}

	public void setTrip_id_cache_key(String trip_id_cache_key) {
		this.trip_id_cache_key = trip_id_cache_key;
	}

	public String getUserSessionId() {
		return userSessionId;
	}

	public void setUserSessionId(String userSessionId) {
		this.userSessionId = userSessionId;
	}

	public String getRecommend_num() {
		return recommend_num;
	}

	public void setRecommend_num(String recommend_num) {
		this.recommend_num = recommend_num;
	}

	/**
	 * Returns the stored list, not a copy, so edits made by the caller show up in this entity.
	 */
	public List<TripDataEntity> getTrip_data() {
		return trip_data;
	}

	public void setTrip_data(List<TripDataEntity> trip_data) {
		this.trip_data = trip_data;
	}
}
