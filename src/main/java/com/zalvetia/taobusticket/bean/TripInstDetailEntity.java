/*
 * Holds the data for one trip instance as a plain mutable bean. It has scalar fields for stops,
 * times, prices, companies and status, plus three nested types: a single RecommendProductBean, a
 * list of ListBean entries and a list of ProductListBean entries. Every member is a private field
 * with a public getter and setter that read or write it directly, with no validation, conversion,
 * copying or derived values. Prices, ids, coordinates, counts and flag-like values are all kept as
 * String, so any parsing or comparison falls to the code that reads them. No field is tied to
 * another and no call order is required; each field simply keeps the last value set.
 */
package com.zalvetia.taobusticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every reference
 * field null and the three boolean fields false until setters run. The class itself does not
 * implement Serializable; among the nested types, only ProductListBean does.
 */
public class TripInstDetailEntity {

    /**
     * Typed with the nested AreaStopPriceBean, which declares no members, so this field can carry
     * no values of its own beyond being null or non-null.
     */
    private AreaStopPriceBean areaStopPrice;
    private String area_id;
    private String area_name;
    private String car_num;
    /**
     * child_price, price and special_price sit side by side as independent strings; none is
     * computed from another here, so changing one never updates the others.
     */
    private String child_price;
    private String cn_mmdd;
    private String cn_weekday;
    private String company_id;
    private String company_name;
    private String depart_time;
    /**
     * error_code, error_msg and error_stack_msg are set independently of result. Nothing in this
     * class keeps them consistent, so a false result with null error fields, or the reverse, is
     * possible.
     */
    private String error_code;
    private String error_msg;
    private String error_stack_msg;
    /**
     * Primitive boolean, so it can never be null. When no value has been set, it reads as false.
     */
    private boolean haveCacheData;
    private String is_proxy;
    private String is_support_insurance;
    private String line_name;
    private String need_real_name_auth;
    /**
     * Latitude and longitude are text with no range check. A caller converting them with
     * Double.parseDouble gets NumberFormatException for non-numeric text, and NullPointerException
     * if the field was never set.
     */
    private String off_city_dis;
    private String off_latitude;
    private String off_longitude;
    private String off_stop_id;
    private String off_stop_name;
    private String off_stop_time;
    private String off_stop_type;
    /**
     * The on_ fields mirror the off_ fields one for one (city_dis, latitude, longitude, stop_id,
     * stop_name, stop_time, stop_type). Each pair is stored separately, with no link between them.
     */
    private String on_city_dis;
    private String on_latitude;
    private String on_longitude;
    private String on_stop_id;
    private String on_stop_name;
    private String on_stop_time;
    private String on_stop_type;
    private String pay_type;
    private String polic_url;
    private String price;
    private String proxy_commission;
    private String proxy_company_id;
    private String proxy_source_from;
    private String real_company_name;
    private RecommendProductBean recommendProduct;
    /**
     * Primitive boolean like haveCacheData and userCache, so unset means false rather than null.
     * The error_ fields are the only other status carried.
     */
    private boolean result;
    private String sales_company_id;
    private String sales_source_from;
    private String seat_inst_id;
    private String service_phone;
    private String special_price;
    /**
     * ticket_buy_limit and ticket_count are both strings. No check here keeps one within the
     * other, and neither is converted to a number.
     */
    private String ticket_buy_limit;
    private String ticket_count;
    private String trip_code;
    private String trip_date;
    private String trip_id;
    private String trip_inst_id;
    private String trip_tick_inst_id;
    private String trip_type;
    private String use_coupons;
    /**
     * userCache is a separate flag from haveCacheData; setting either leaves the other unchanged.
     */
    private boolean userCache;
    private String userSessionId;
    /**
     * Both list fields hold whatever list reference was last set and stay null until then. Callers
     * iterating them must handle null.
     */
    private List<ListBean> list;
    private List<ProductListBean> productList;

    /**
     * Returns the stored nested object itself, so changes made through the returned reference are
     * visible in this entity.
     */
    public AreaStopPriceBean getAreaStopPrice() {
        return areaStopPrice;
    }

    public void setAreaStopPrice(AreaStopPriceBean areaStopPrice) {
        this.areaStopPrice = areaStopPrice;
    }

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

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public String getChild_price() {
        return child_price;
    }

    public void setChild_price(String child_price) {
        this.child_price = child_price;
    }

    public String getCn_mmdd() {
        return cn_mmdd;
    }

    public void setCn_mmdd(String cn_mmdd) {
        this.cn_mmdd = cn_mmdd;
    }

    public String getCn_weekday() {
        return cn_weekday;
    }

    public void setCn_weekday(String cn_weekday) {
        this.cn_weekday = cn_weekday;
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

    public String getDepart_time() {
        return depart_time;
    }

    public void setDepart_time(String depart_time) {
        this.depart_time = depart_time;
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

    public String getError_stack_msg() {
        return error_stack_msg;
    }

    public void setError_stack_msg(String error_stack_msg) {
        this.error_stack_msg = error_stack_msg;
    }

    /**
     * Boolean properties use the is/set naming pair (isHaveCacheData/setHaveCacheData), unlike the
     * get/set pair of the String fields.
     */
    public boolean isHaveCacheData() {
        return haveCacheData;
    }

    public void setHaveCacheData(boolean haveCacheData) {
        this.haveCacheData = haveCacheData;
    }

    public String getIs_proxy() {
        return is_proxy;
    }

    public void setIs_proxy(String is_proxy) {
        this.is_proxy = is_proxy;
    }

    public String getIs_support_insurance() {
        return is_support_insurance;
    }

    public void setIs_support_insurance(String is_support_insurance) {
        this.is_support_insurance = is_support_insurance;
    }

    public String getLine_name() {
        return line_name;
    }

    public void setLine_name(String line_name) {
        this.line_name = line_name;
    }

    public String getNeed_real_name_auth() {
        return need_real_name_auth;
    }

    public void setNeed_real_name_auth(String need_real_name_auth) {
        this.need_real_name_auth = need_real_name_auth;
    }

    public String getOff_city_dis() {
        return off_city_dis;
    }

    public void setOff_city_dis(String off_city_dis) {
        this.off_city_dis = off_city_dis;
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

    public String getOn_city_dis() {
        return on_city_dis;
    }

    public void setOn_city_dis(String on_city_dis) {
        this.on_city_dis = on_city_dis;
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

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPolic_url() {
        return polic_url;
    }

    public void setPolic_url(String polic_url) {
        this.polic_url = polic_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProxy_commission() {
        return proxy_commission;
    }

    public void setProxy_commission(String proxy_commission) {
        this.proxy_commission = proxy_commission;
    }

    public String getProxy_company_id() {
        return proxy_company_id;
    }

    public void setProxy_company_id(String proxy_company_id) {
        this.proxy_company_id = proxy_company_id;
    }

    public String getProxy_source_from() {
        return proxy_source_from;
    }

    public void setProxy_source_from(String proxy_source_from) {
        this.proxy_source_from = proxy_source_from;
    }

    public String getReal_company_name() {
        return real_company_name;
    }

    public void setReal_company_name(String real_company_name) {
        this.real_company_name = real_company_name;
    }

    public RecommendProductBean getRecommendProduct() {
        return recommendProduct;
    }

    public void setRecommendProduct(RecommendProductBean recommendProduct) {
        this.recommendProduct = recommendProduct;
    }

    /**
     * Returns the primitive value directly; false both when it was set to false and when it was
     * never set.
     */
    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getSales_company_id() {
        return sales_company_id;
    }

    public void setSales_company_id(String sales_company_id) {
        this.sales_company_id = sales_company_id;
    }

    public String getSales_source_from() {
        return sales_source_from;
    }

    public void setSales_source_from(String sales_source_from) {
        this.sales_source_from = sales_source_from;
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

    public String getSpecial_price() {
        return special_price;
    }

    public void setSpecial_price(String special_price) {
        this.special_price = special_price;
    }

    public String getTicket_buy_limit() {
        return ticket_buy_limit;
    }

    public void setTicket_buy_limit(String ticket_buy_limit) {
        this.ticket_buy_limit = ticket_buy_limit;
    }

    public String getTicket_count() {
        return ticket_count;
    }

    public void setTicket_count(String ticket_count) {
        this.ticket_count = ticket_count;
    }

    public String getTrip_code() {
        return trip_code;
    }

    public void setTrip_code(String trip_code) {
        this.trip_code = trip_code;
    }

    public String getTrip_date() {
        return trip_date;
    }

    public void setTrip_date(String trip_date) {
        this.trip_date = trip_date;
    }

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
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

    public String getTrip_type() {
        return trip_type;
    }

    public void setTrip_type(String trip_type) {
        this.trip_type = trip_type;
    }

    public String getUse_coupons() {
        return use_coupons;
    }

    public void setUse_coupons(String use_coupons) {
        this.use_coupons = use_coupons;
    }

    /**
     * Reads the userCache flag; it has no connection to userSessionId.
     */
    public boolean isUserCache() {
        return userCache;
    }

    public void setUserCache(boolean userCache) {
        this.userCache = userCache;
    }

    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    /**
     * Returns the stored list reference rather than a copy, so adding or removing elements through
     * it changes this entity's list. Returns null if setList was never called.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes the caller makes to that
     * list show through getList. Passing null clears the field.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Same sharing as getList: the returned reference is the field itself, and each element's
     * isSelect state is held in the element.
     */
    public List<ProductListBean> getProductList() {
        return productList;
    }

    /**
     * Stores the given reference as is. Two entities given the same list share its ProductListBean
     * elements and their isSelect values.
     */
    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * Declares no fields or methods, so instances are empty. Being static, it can be created
     * without an enclosing TripInstDetailEntity.
     */
    public static class AreaStopPriceBean {
    }

    /**
     * Holds one product with the same twelve String fields as ProductListBean, but it lacks the
     * isSelect flag and is not Serializable. The two classes are unrelated types, so turning one
     * into the other means copying the fields one by one.
     */
    public static class RecommendProductBean {

        private String create_time;
        private String id;
        private String is_default;
        /**
         * The min/max price pairs are strings with no check that min does not exceed max.
         * Comparing them as text orders them lexically: "9".compareTo("10") is positive, so "9"
         * sorts after "10" unless they are parsed first.
         */
        private String max_policy_price;
        private String max_recommend_price;
        private String min_policy_price;
        private String min_recommend_price;
        private String polic_desc;
        private String product_id;
        private String product_name;
        /**
         * product_price is text like the trip-level price fields; any arithmetic needs parsing by
         * the caller.
         */
        private String product_price;
        private String source_from;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * id and product_id are separate fields and are never compared or kept in step here.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getMax_policy_price() {
            return max_policy_price;
        }

        public void setMax_policy_price(String max_policy_price) {
            this.max_policy_price = max_policy_price;
        }

        public String getMax_recommend_price() {
            return max_recommend_price;
        }

        public void setMax_recommend_price(String max_recommend_price) {
            this.max_recommend_price = max_recommend_price;
        }

        public String getMin_policy_price() {
            return min_policy_price;
        }

        public void setMin_policy_price(String min_policy_price) {
            this.min_policy_price = min_policy_price;
        }

        public String getMin_recommend_price() {
            return min_recommend_price;
        }

        public void setMin_recommend_price(String min_recommend_price) {
            this.min_recommend_price = min_recommend_price;
        }

        public String getPolic_desc() {
            return polic_desc;
        }

        public void setPolic_desc(String polic_desc) {
            this.polic_desc = polic_desc;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_price() {
            return product_price;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public String getSource_from() {
            return source_from;
        }

        public void setSource_from(String source_from) {
            this.source_from = source_from;
        }
    }

    /**
     * Each entry carries eight String fields, including name and id_card. checked and is_default
     * are strings rather than booleans, so their meaning depends on the text values the caller
     * sets and tests.
     */
    public static class ListBean {

        private String certificate_type;
        /**
         * Being a String, checked must be compared with equals; using == compares references and
         * can miss equal text.
         */
        private String checked;
        /**
         * The id_card value is stored and returned as plain text, with no masking or format check.
         */
        private String id_card;
        private String is_default;
        private String mem_id;
        private String mem_ticket_id;
        private String name;
        private String seat_type;

        public String getCertificate_type() {
            return certificate_type;
        }

        public void setCertificate_type(String certificate_type) {
            this.certificate_type = certificate_type;
        }

        public String getChecked() {
            return checked;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getMem_id() {
            return mem_id;
        }

        public void setMem_id(String mem_id) {
            this.mem_id = mem_id;
        }

        public String getMem_ticket_id() {
            return mem_ticket_id;
        }

        public void setMem_ticket_id(String mem_ticket_id) {
            this.mem_ticket_id = mem_ticket_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSeat_type() {
            return seat_type;
        }

        public void setSeat_type(String seat_type) {
            this.seat_type = seat_type;
        }
    }

    /**
     * Implements Serializable, and none of its fields are transient. Java serialization therefore
     * writes all twelve strings and the isSelect flag, all of which are String or boolean and
     * serializable.
     */
    public static class ProductListBean implements Serializable {

        private String create_time;
        private String id;
        private String is_default;
        private String max_policy_price;
        private String max_recommend_price;
        private String min_policy_price;
        private String min_recommend_price;
        private String polic_desc;
        private String product_id;
        private String product_name;
        private String product_price;
        private String source_from;

        /**
         * isSelect is the only field this class has beyond those of RecommendProductBean. It
         * defaults to false and changes only through setSelect.
         */
        private boolean isSelect;

        /**
         * Because the accessors are isSelect/setSelect, JavaBeans-style tools see this property as
         * "select", not "isSelect".
         */
        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The parameter is named select, so the assignment needs no this. qualifier to reach the
         * field isSelect.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * is_default (text) and isSelect (boolean) are independent; setting one never updates the
         * other.
         */
        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        /**
         * The max/min policy and recommend prices repeat RecommendProductBean's fields and share
         * the same lexical-comparison caveat when compared unparsed.
         */
        public String getMax_policy_price() {
            return max_policy_price;
        }

        public void setMax_policy_price(String max_policy_price) {
            this.max_policy_price = max_policy_price;
        }

        public String getMax_recommend_price() {
            return max_recommend_price;
        }

        public void setMax_recommend_price(String max_recommend_price) {
            this.max_recommend_price = max_recommend_price;
        }

        public String getMin_policy_price() {
            return min_policy_price;
        }

        public void setMin_policy_price(String min_policy_price) {
            this.min_policy_price = min_policy_price;
        }

        public String getMin_recommend_price() {
            return min_recommend_price;
        }

        public void setMin_recommend_price(String min_recommend_price) {
            this.min_recommend_price = min_recommend_price;
        }

        public String getPolic_desc() {
            return polic_desc;
        }

        public void setPolic_desc(String polic_desc) {
            this.polic_desc = polic_desc;
        }

        /**
         * product_id is the only id besides id; nothing here enforces uniqueness across the
         * entries of a productList.
         */
        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        /**
         * The price is returned exactly as set, including null or non-numeric text.
         */
        public String getProduct_price() {
            return product_price;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public String getSource_from() {
            return source_from;
        }

        /**
         * Like every setter in this file, it overwrites the field unconditionally; null is
         * accepted and stored.
         */
        public void setSource_from(String source_from) {
            this.source_from = source_from;
        }
    }
}
