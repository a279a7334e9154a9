/*
 * Holds the answer to a trip-stop query as plain getters and setters with no checks: two lists of
 * districts, one for boarding and one for arrival, each district with its stops. Setters store the
 * list reference as given, so a list is null until set and changes to it show through the getter.
 * Only the two nested classes implement Serializable; the outer class does not.
 */
package com.zalvetia.taobusticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the trip-stop query: the districts of the boarding city and of the arrival city,
 * each with its stops.
 */
public class StationRetEntity {
    /**
     * Error code kept as text, not as a number.
     */
    private String error_code;
    private String error_msg;
    /**
     * Districts of the boarding city; off_city_data below holds those of the arrival city.
     */
    private List<CityDataEntity> on_city_data;
    private List<CityDataEntity> off_city_data;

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

    public List<CityDataEntity> getOn_city_data() {
        return on_city_data;
    }

    public void setOn_city_data(List<CityDataEntity> on_city_data) {
        this.on_city_data = on_city_data;
    }

    public List<CityDataEntity> getOff_city_data() {
        return off_city_data;
    }

    public void setOff_city_data(List<CityDataEntity> off_city_data) {
        this.off_city_data = off_city_data;
    }

    /**
     * One district and its stops.
     */
    public static class CityDataEntity implements Serializable {
        /**
         * District code kept as text beside the shown name.
         */
        private String district_code;
        private String district_name;
        /**
         * Stops of this district, stored as given with no copy.
         */
        private List<StationDataEntity> stop_data;

        public String getDistrict_code() {
            return district_code;
        }

        public void setDistrict_code(String district_code) {
            this.district_code = district_code;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public void setDistrict_name(String district_name) {
            this.district_name = district_name;
        }

        public List<StationDataEntity> getStop_data() {
            return stop_data;
        }

        public void setStop_data(List<StationDataEntity> stop_data) {
            this.stop_data = stop_data;
        }

        /**
         * One stop. Latitude and longitude are text, as sent.
         */
        public static class StationDataEntity implements Serializable {
            private String stop_name;
            /**
             * Latitude stays a string, as does lon, so any parsing to a number is left to the
             * reader.
             */
            private String lat;
            private String lon;

            public String getStop_name() {
                return stop_name;
            }

            public void setStop_name(String stop_name) {
                this.stop_name = stop_name;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLon() {
                return lon;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }
        }
    }
}
