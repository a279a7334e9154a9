/*
 * Holds the outcome and the two looked-up codes as text, filled by setters and read by getters
 * with no checking.
 */
package com.zalvetia.taobusticket.bean;

/**
 * Response of the city-code query: the codes of a city and of one of its districts, looked
 * up by their names.
 */
public class CityCodeEntity {
    private String error_code;
    private String error_msg;
    /**
     * The codes are kept as text, so any leading zeros survive. "0100" stays four characters,
     * where a number would become 100.
     */
    private String city_code;
    private String district_code;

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

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }
}
