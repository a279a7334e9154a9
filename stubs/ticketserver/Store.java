/*
 * Replacement of the ticketing server: its state, in memory, seeded from seed.json.
 */
package ticketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Cities (with districts and their stations), lines (with their stops), trip instances over the
 * coming days (made at start from the seed's timetable, dated from today), insurance products,
 * coupons, notices, adverts and members; plus the sms codes handed out and the open sessions.
 */
class Store {

    /** How times are written in answers and records. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final List<JsonObject> cities = new ArrayList<>();
    final List<JsonObject> lines = new ArrayList<>();
    /** One per timetable entry and day: the entry's fields plus trip_inst_id, trip_date and sold (seat numbers). */
    final List<JsonObject> tripInsts = new ArrayList<>();
    final List<JsonObject> insurances = new ArrayList<>();
    final List<JsonObject> coupons = new ArrayList<>();
    final List<JsonObject> notices = new ArrayList<>();
    final List<JsonObject> adverts = new ArrayList<>();
    final List<JsonObject> members = new ArrayList<>();
    /** Charter: the fare setting of each vehicle capacity, and the reservations (see CharterMethods). */
    final List<JsonObject> fareSettings = new ArrayList<>();
    final List<JsonObject> reservations = new ArrayList<>();
    /** Charter: road_factor, speed_kmh, advance_percent */
    final JsonObject charter;
    /**
     * The members' common passengers, as memberticket.list answers them: mem_ticket_id, mem_id (the
     * member's member_id), name, id_card, certificate_type (0 ID card, 1 passport), seat_type
     * (0 adult, 1 child), is_default ("1" for the member's default passenger, else "0").
     */
    final List<JsonObject> passengers = new ArrayList<>();
    /**
     * The ticket orders that torder.save / torder.change make (BookingMethods), one per order:
     * member_id, mobile (the member's); the fields of the order lists (OrderItemListEntity.
     * OrderListEntity): orderId, transNo, createTime, lastUpdateTime ("yyyy-MM-dd HH:mm:ss"),
     * orderDesc, state ("00A" valid, "00X" cancelled), payStatus (1 unpaid, 2 paying, 3 paid,
     * 4 failed, 5 refunded, 6 refunding, 7 refund failed, 8 signed in, 9 missed), tripStatus "1",
     * isDepart "0", isTimeout "0", agentState "N", otherSysIsCancel "0", payMode (1 on the bus,
     * 2 online), payPlat (WZIPAY, ALIPAY, CARPAY), price (the amount to pay), ticketNum,
     * isSelectSeat, areaId, tripInstId, tripType, tripDate, classDay, week, startTime, endTime,
     * car_num, sCityName, eCityName, onStopName, onStopAddress, offStopName, onContactTel, lat, lng,
     * gdLat, gdLng; the fields of the order detail (OrderDetailEntity): companyId, companyName,
     * servicePhone, guideTelNo, mobile, userName (contact person), contactTel, totalAmount (tickets
     * at their price), couponAmount, cpnsId, insuranceAmount, insuranceCount, insuranceFee (one
     * policy's price), insurProdId, dealAmount = realAmount = totalDealPrice (what is paid),
     * changeOffTime, refundOffTime; and orderItemList: one per ticket, with the fields of
     * OrderDetailEntity.OrderItemListEntity: orderItemId, memTicketId, memName, idCard, priceType
     * (0 adult, 1 child), seatNO, dealPrice, operType (0 booked, 1 signed in, 2 signed out,
     * 3 refunded, 4 missed), payStatus (as the order's), payMode, tripId, tripCode, tripType,
     * tripInstId (the Store.tripInsts entry whose "sold" holds the seat), classDay, classDayStr,
     * week, startTime, endTime, carNum, sCityCode, sCityName, eCityCode, eCityName, onStopId,
     * onStopName, onDistrictCode, onDistrictName, offStopId, offStopName, offDistrictCode,
     * offDistrictName, insuranceFee, insuranceCount, insuranceAmount, insuranceDcAmount, policyNo,
     * totalDealPrice, handingFee, deductionAmount, payBalance, refundBalance, relId (for a change:
     * the orderItemId of the ticket it replaces), isDepart, checkStatus, operStatus, agentState,
     * otherSysIsChange, otherSysIsCancel. A changed ticket gets operStatus "changed" and its seat
     * leaves its trip instance's "sold".
     */
    final List<JsonObject> orders = new ArrayList<>();
    /** trip_id -> its crew: car_num and check_code (the code that the crew gives the passengers to sign in with) */
    final JsonObject crews;
    /** Share offers of a company: share price is the sale price less pmt_solution; limit_times shares a member. */
    final List<JsonObject> shareActivities = new ArrayList<>();
    /** lv_name of a member who registers */
    final String newMemberLevel;
    /** mobile -> the last sms code made for it */
    final Map<String, String> smsCodes = new HashMap<>();
    /** session id -> member */
    final Map<String, JsonObject> sessions = new HashMap<>();
    /** id -> the bytes of a file uploaded to /servlet/goodsImageUploadServlet */
    final Map<String, byte[]> uploads = new HashMap<>();
    final SecureRandom random = new SecureRandom();

    Store() {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        addAll(cities, seed.getAsJsonArray("cities"));
        addAll(lines, seed.getAsJsonArray("lines"));
        addAll(insurances, seed.getAsJsonArray("insurances"));
        addAll(coupons, seed.getAsJsonArray("coupons"));
        addAll(notices, seed.getAsJsonArray("notices"));
        addAll(adverts, seed.getAsJsonArray("adverts"));
        addAll(members, seed.getAsJsonArray("members"));
        addAll(passengers, seed.getAsJsonArray("passengers"));
        addAll(shareActivities, seed.getAsJsonArray("share_activities"));
        newMemberLevel = str(seed, "new_member_lv_name");
        addAll(fareSettings, seed.getAsJsonArray("fare_settings"));
        addAll(reservations, seed.getAsJsonArray("reservations"));
        charter = seed.getAsJsonObject("charter");
        crews = seed.getAsJsonObject("crews");
        LocalDate today = LocalDate.now();
        for (int day = 0; day < seed.get("trip_days").getAsInt(); day++) {
            LocalDate date = today.plusDays(day);
            for (JsonElement e : seed.getAsJsonArray("timetable")) {
                JsonObject inst = e.getAsJsonObject().deepCopy();
                inst.addProperty("trip_inst_id", str(inst, "trip_id") + "-" + date.toString().replace("-", ""));
                inst.addProperty("trip_date", date.toString());
                inst.add("sold", new JsonArray());
                tripInsts.add(inst);
            }
        }
        // coupon validity: valid_from / valid_days (days from today) become pmt_time_begin / pmt_time_end
        for (JsonObject c : coupons) {
            LocalDate begin = today.plusDays(c.get("valid_from").getAsInt());
            c.addProperty("pmt_time_begin", millis(begin));
            c.addProperty("pmt_time_end", millis(begin.plusDays(c.get("valid_days").getAsInt())) - 1);
        }
    }

    private static void addAll(List<JsonObject> list, JsonArray array) {
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
    }

    static long millis(LocalDate date) {
        return date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The member whose session userSessionId names; refused when nobody is logged in under it. */
    JsonObject member(JsonObject param) throws TicketServer.Refusal {
        JsonObject member = sessions.get(str(param, "userSessionId"));
        if (member == null) {
            throw new TicketServer.Refusal("请先登录");
        }
        return member;
    }

    /** The member's ticket with this orderItemId and its order: {order, item}, or null. */
    JsonObject[] ticket(JsonObject member, String orderItemId) {
        for (JsonObject order : orders) {
            if (!str(order, "member_id").equals(str(member, "member_id"))) {
                continue;
            }
            for (JsonElement e : order.getAsJsonArray("orderItemList")) {
                if (str(e.getAsJsonObject(), "orderItemId").equals(orderItemId)) {
                    return new JsonObject[]{order, e.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** An int parameter, or otherwise when it is missing or not a number. */
    static int intParam(JsonObject param, String key, int otherwise) {
        try {
            return Integer.parseInt(str(param, key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The string value of a key, or "" when the key is missing or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A place name without its trailing 市 / 区 / 县, as the app shortens them. */
    static String norm(String name) {
        return name.matches(".+[市区县]") ? name.substring(0, name.length() - 1) : name;
    }

    JsonObject city(String name) {
        for (JsonObject c : cities) {
            if (norm(str(c, "city_name")).equals(norm(name))) {
                return c;
            }
        }
        return null;
    }

    /** The first object in the list whose key holds the value, or null. */
    static JsonObject first(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    JsonObject cityByCode(String code) {
        return first(cities, "city_code", code);
    }

    static JsonObject district(JsonObject city, String name) {
        for (JsonElement d : city.getAsJsonArray("districts")) {
            if (norm(str(d.getAsJsonObject(), "district_name")).equals(norm(name))) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject line(String lineId) {
        return first(lines, "line_id", lineId);
    }

    /** The trip instance with the id, or null. */
    JsonObject tripInst(String tripInstId) {
        return first(tripInsts, "trip_inst_id", tripInstId);
    }

    /** Where a station is: its city, its district and the station itself. */
    static final class Place {
        final JsonObject city;
        final JsonObject district;
        final JsonObject station;

        Place(JsonObject city, JsonObject district, JsonObject station) {
            this.city = city;
            this.district = district;
            this.station = station;
        }
    }

    /** The city, district and station of a stop_id, or null. */
    Place place(String stopId) {
        for (JsonObject c : cities) {
            for (JsonElement d : c.getAsJsonArray("districts")) {
                for (JsonElement s : d.getAsJsonObject().getAsJsonArray("stations")) {
                    if (str(s.getAsJsonObject(), "stop_id").equals(stopId)) {
                        return new Place(c, d.getAsJsonObject(), s.getAsJsonObject());
                    }
                }
            }
        }
        return null;
    }

    JsonObject member(String mobile) {
        return first(members, "mobile", mobile);
    }

    /** Opens a new session for the member and returns its id. */
    String newSession(JsonObject member) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, member);
        return id;
    }
}
