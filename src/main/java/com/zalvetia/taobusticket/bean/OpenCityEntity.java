/*
 * Holds the city picker's data: a full list of served cities, each with its districts, and a
 * separate hot-city list of the same CityEntity type. The two lists are independent, so a hot city
 * appears in the full list only if it was sent there too, and nothing here removes duplicates. All
 * values are text, set and read back unchanged, and either list is null until set.
 */
package com.zalvetia.taobusticket.bean;

import java.util.List;

/**
 * Response of the open-city query: the cities that buses serve, each with its districts, and the
 * hot cities that the city picker shows in a row of their own.
 */
public class OpenCityEntity {
    private String error_code;
    private String error_msg;
    private List<CityEntity> city_datas;
    private List<CityEntity> hot_city_datas;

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

    public List<CityEntity> getCity_datas() {
        return city_datas;
    }

    public void setCity_datas(List<CityEntity> city_datas) {
        this.city_datas = city_datas;
    }

    public List<CityEntity> getHot_city_datas() {
        return hot_city_datas;
    }

    public void setHot_city_datas(List<CityEntity> hot_city_datas) {
        this.hot_city_datas = hot_city_datas;
    }

    /**
     * One city. spell is its pinyin, whose first letter gives the index letter of the
     * list; the picker's own first rows use "0", "1" and "2" for the current, recent
     * and nearby rows.
     */
    public static class CityEntity {
        private String city_name;
        private String city_code;
        /**
         * The index letter is spell.charAt(0), so "hangzhou" files under h. A null or empty spell
         * throws on charAt. When sections are ordered by character, the picker's digit keys come
         * first, because '0' to '2' (codes 48 to 50) sit below 'A' (65).
         */
        private String spell;
        /**
         * Districts nest inside their city, so a district is read from the chosen city's list.
         * That list is null for a city whose districts were never set.
         */
        private List<DistrictDatasEntity> district_datas;

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getSpell() {
            return spell;
        }

        public void setSpell(String spell) {
            this.spell = spell;
        }

        public List<DistrictDatasEntity> getDistrict_datas() {
            return district_datas;
        }

        public void setDistrict_datas(List<DistrictDatasEntity> district_datas) {
            this.district_datas = district_datas;
        }

        /**
         * One district of the city.
         */
        public static class DistrictDatasEntity {
            /**
             * The district name and code stay as received text, so a code keeps any leading zeros.
             */
            private String district_name;
            private String district_code;

            public String getDistrict_name() {
                return district_name;
            }

            public void setDistrict_name(String district_name) {
                this.district_name = district_name;
            }

            public String getDistrict_code() {
                return district_code;
            }

            public void setDistrict_code(String district_code) {
                this.district_code = district_code;
            }
        }
    }
}
