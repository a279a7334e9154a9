/*
 * Replacement of the ticketing server: the methods that the Buy tab calls when it opens.
 */
package ticketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Comparator;
import java.util.Map;

/**
 * zte.params.promotion.req.activityadvqryreq (banner adverts, the top advert, the latest notice),
 * zte.ttrainservices.trip.activity (activity lines from a city),
 * zte.ttrainservices.trip.citycode (the codes of a city and district, by name) and
 * zte.ttrainservices.trip.opencity (the cities that the city picker offers).
 */
class HomeMethods {

    private final Store store;

    private HomeMethods(Store store) {
        this.store = store;
    }

    static void register(Map<String, TicketServer.Method> methods, Store store) {
        HomeMethods m = new HomeMethods(store);
        methods.put("zte.params.promotion.req.activityadvqryreq", m::adverts);
        methods.put("zte.ttrainservices.trip.activity", m::activityLines);
        methods.put("zte.ttrainservices.trip.citycode", m::cityCode);
        methods.put("zte.ttrainservices.trip.opencity", m::openCities);
    }

    /** idxAdvList: the banner adverts; topaAdv: the first top advert; newsVo: the first notice. */
    void adverts(JsonObject param, JsonObject answer) {
        JsonArray banner = new JsonArray();
        for (JsonObject a : store.adverts) {
            JsonObject out = a.deepCopy();
            out.remove("position");
            if ("idx".equals(Store.str(a, "position"))) {
                banner.add(out);
            } else if (!answer.has("topaAdv")) {
                answer.add("topaAdv", out);
            }
        }
        answer.add("idxAdvList", banner);
        if (!store.notices.isEmpty()) {
            answer.add("newsVo", store.notices.get(0).deepCopy());
        }
    }

    /**
     * begin_city_name: for each activity line from that city, its next trip that has not left and
     * has seats left (date, time, sale price); lines without one are left out.
     */
    void activityLines(JsonObject param, JsonObject answer) {
        JsonArray data = new JsonArray();
        JsonObject city = store.city(Store.str(param, "begin_city_name"));
        LocalDateTime now = LocalDateTime.now();
        for (JsonObject line : store.lines) {
            if (city == null || !line.get("activity").getAsBoolean()
                    || !Store.str(line, "begin_city_code").equals(Store.str(city, "city_code"))) {
                continue;
            }
            JsonObject next = store.tripInsts.stream()
                    .filter(t -> Store.str(t, "line_id").equals(Store.str(line, "line_id"))
                            && departure(t).isAfter(now)
                            && t.getAsJsonArray("sold").size() < t.get("seats").getAsInt())
                    .min(Comparator.comparing(HomeMethods::departure)).orElse(null);
            if (next == null) {
                continue;
            }
            LocalDate date = LocalDate.parse(Store.str(next, "trip_date"));
            JsonObject item = new JsonObject();
            item.addProperty("begin_city_code", Store.str(city, "city_code"));
            item.addProperty("begin_city_name", Store.str(city, "city_name"));
            item.addProperty("depart_time", Store.str(next, "depart_time"));
            item.addProperty("end_city_code", Store.str(line, "end_city_code"));
            item.addProperty("end_city_name", Store.str(store.cityByCode(Store.str(line, "end_city_code")), "city_name"));
            item.addProperty("line_name", Store.str(line, "line_name"));
            item.addProperty("pmt_member_type", Store.str(line, "pmt_member_type"));
            item.addProperty("price", Store.str(next, "sale_price"));
            item.addProperty("trip_date", date.toString());
            item.addProperty("trip_date_cn", date.getMonthValue() + "月" + date.getDayOfMonth() + "日");
            data.add(item);
        }
        answer.add("activity_data", data);
    }

    static LocalDateTime departure(JsonObject tripInst) {
        return LocalDate.parse(Store.str(tripInst, "trip_date")).atTime(LocalTime.parse(Store.str(tripInst, "depart_time")));
    }

    /** city_name, district_name (with or without 市 / 区 / 县): city_code and district_code ("" for an unknown district). */
    void cityCode(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject city = store.city(Store.str(param, "city_name"));
        if (city == null) {
            throw new TicketServer.Refusal("暂未开通" + Store.str(param, "city_name") + "的线路");
        }
        JsonObject district = Store.district(city, Store.str(param, "district_name"));
        answer.addProperty("city_code", Store.str(city, "city_code"));
        answer.addProperty("district_code", Store.str(district, "district_code"));
    }

    /**
     * Without begin_city_code: the cities that lines leave from; with it: the cities that its lines
     * go to. city_datas: each with spell and district_datas, by spell; hot_city_datas: the same
     * cities without their districts.
     */
    void openCities(JsonObject param, JsonObject answer) {
        String begin = Store.str(param, "begin_city_code");
        JsonArray cities = new JsonArray();
        JsonArray hot = new JsonArray();
        store.cities.stream()
                .filter(c -> store.lines.stream().anyMatch(line -> begin.isEmpty()
                        ? Store.str(line, "begin_city_code").equals(Store.str(c, "city_code"))
                        : Store.str(line, "begin_city_code").equals(begin)
                                && Store.str(line, "end_city_code").equals(Store.str(c, "city_code"))))
                .sorted(Comparator.comparing(c -> Store.str(c, "spell")))
                .forEach(c -> {
                    JsonObject city = new JsonObject();
                    city.addProperty("city_name", Store.str(c, "city_name"));
                    city.addProperty("city_code", Store.str(c, "city_code"));
                    hot.add(city.deepCopy());
                    city.addProperty("spell", Store.str(c, "spell"));
                    JsonArray districts = new JsonArray();
                    for (JsonElement d : c.getAsJsonArray("districts")) {
                        JsonObject district = new JsonObject();
                        district.addProperty("district_name", Store.str(d.getAsJsonObject(), "district_name"));
                        district.addProperty("district_code", Store.str(d.getAsJsonObject(), "district_code"));
                        districts.add(district);
                    }
                    city.add("district_datas", districts);
                    cities.add(city);
                });
        answer.add("city_datas", cities);
        answer.add("hot_city_datas", hot);
    }
}
