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
    /** lv_name of a member who registers */
    final String newMemberLevel;
    /** mobile -> the last sms code made for it */
    final Map<String, String> smsCodes = new HashMap<>();
    /** session id -> member */
    final Map<String, JsonObject> sessions = new HashMap<>();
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
        newMemberLevel = str(seed, "new_member_lv_name");
        addAll(fareSettings, seed.getAsJsonArray("fare_settings"));
        addAll(reservations, seed.getAsJsonArray("reservations"));
        charter = seed.getAsJsonObject("charter");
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

    JsonObject cityByCode(String code) {
        for (JsonObject c : cities) {
            if (str(c, "city_code").equals(code)) {
                return c;
            }
        }
        return null;
    }

    static JsonObject district(JsonObject city, String name) {
        for (JsonElement d : city.getAsJsonArray("districts")) {
            if (norm(str(d.getAsJsonObject(), "district_name")).equals(norm(name))) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject member(String mobile) {
        for (JsonObject m : members) {
            if (str(m, "mobile").equals(mobile)) {
                return m;
            }
        }
        return null;
    }

    /** Opens a new session for the member and returns its id. */
    String newSession(JsonObject member) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, member);
        return id;
    }
}
