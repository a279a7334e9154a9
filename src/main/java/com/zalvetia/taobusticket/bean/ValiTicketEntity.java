/*
 * Holds a ticket check response as plain mutable fields: a result flag with error strings, trip
 * and order details, passenger counts, and a list of UserInfoListBean entries, one per listed
 * person. Gson's SerializedName annotation on one field shows the type is meant for Gson binding;
 * the other fields bind by their own names under Gson's default naming. Getters return fields as
 * set, so null handling is left to callers.
 */
package com.zalvetia.taobusticket.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ValiTicketEntity {

	private String classDayStr;
	private String otherSysIsCancel;
	private String otherCode;
	/**
	 * Typed Object, so Gson fills it with whatever JSON value arrives: a number becomes a Double,
	 * a string a String, an object a map. Callers must check the runtime type before use; for
	 * example, a JSON 3 comes back as 3.0.
	 */
	private Object leftDay;
	private String mobile;
	private String leftMins;
	private String week;
	/**
	 * adultCount, childCount, leftMins and leftHours are Strings, so a total such as adultCount
	 * "2" plus childCount "1" needs parsing first; string concatenation would give "21".
	 */
	private String adultCount;
	private String childCount;
	private String orderId;
	private String areaId;
	private boolean userCache;
	private boolean haveCacheData;
	private String userSessionId;
	private String error_msg;
	private String error_stack_msg;
	/**
	 * class is a Java keyword, so the field is named classX and the annotation maps the JSON key
	 * class onto it; renaming the field keeps the binding only while the annotation stays.
	 */
	@SerializedName("class")
	private String classX;
	private String tripTime;
	private String leftHours;
	private String seatNo;
	private String error_code;
	/**
	 * Defaults to false, so a response without a result key reads as failed.
	 */
	private boolean result;
	private String classTime;
	/**
	 * Null until set; getUserInfoList returns this same list, not a copy.
	 */
	private List<UserInfoListBean> userInfoList;

	public String getOtherSysIsCancel() {
		return otherSysIsCancel;
	}

	public void setOtherSysIsCancel(String otherSysIsCancel) {
		this.otherSysIsCancel = otherSysIsCancel;
	}

	public String getOtherCode() {
		return otherCode;
	}

	public void setOtherCode(String otherCode) {
		this.otherCode = otherCode;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getClassTime() {
		return classTime;
	}

	public void setClassTime(String classTime) {
		this.classTime = classTime;
	}

	public String getChildCount() {
		return childCount;
	}

	public void setChildCount(String childCount) {
		this.childCount = childCount;
	}

	public String getLeftHours() {
		return leftHours;
	}

	public void setLeftHours(String leftHours) {
		this.leftHours = leftHours;
	}

	public String getAdultCount() {
		return adultCount;
	}

	public void setAdultCount(String adultCount) {
		this.adultCount = adultCount;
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

	public Object getLeftDay() {
		return leftDay;
	}

	public void setLeftDay(Object leftDay) {
		this.leftDay = leftDay;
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

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getClassDayStr() {
		return classDayStr;
	}

	public void setClassDayStr(String classDayStr) {
		this.classDayStr = classDayStr;
	}

	public String getUserSessionId() {
		return userSessionId;
	}

	public void setUserSessionId(String userSessionId) {
		this.userSessionId = userSessionId;
	}

	public String getSeatNo() {
		return seatNo;
	}

	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}

	public boolean isUserCache() {
		return userCache;
	}

	public void setUserCache(boolean userCache) {
		this.userCache = userCache;
	}

	public boolean isHaveCacheData() {
		return haveCacheData;
	}

	public void setHaveCacheData(boolean haveCacheData) {
		this.haveCacheData = haveCacheData;
	}

	public String getLeftMins() {
		return leftMins;
	}

	public void setLeftMins(String leftMins) {
		this.leftMins = leftMins;
	}

	public String getTripTime() {
		return tripTime;
	}

	public void setTripTime(String tripTime) {
		this.tripTime = tripTime;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public List<UserInfoListBean> getUserInfoList() {
		return userInfoList;
	}

	public void setUserInfoList(List<UserInfoListBean> userInfoList) {
		this.userInfoList = userInfoList;
	}

	/**
	 * Unlike the row types in TripListEntity, it does not implement Serializable; every field,
	 * including status and priceType, is free text with no allowed values checked here.
	 */
	public static class UserInfoListBean {
		private String idCard;
		private String status;
		private String memName;
		private String priceType;

		public String getIdCard() {
			return idCard;
		}

		public void setIdCard(String idCard) {
			this.idCard = idCard;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getPriceType() {
			return priceType;
		}

		public void setPriceType(String priceType) {
			this.priceType = priceType;
		}

		public String getMemName() {
			return memName;
		}

		public void setMemName(String memName) {
			this.memName = memName;
		}
	}
}
