/*
 * Replacement of the ticketing server: the methods that finding a trip calls (stations, trips,
 * lines, dates).
 */
package ticketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * zte.ttrainservices.trip.query.hotline (the lines, from the origin's district to the
 * terminal's), zte.ttrainservices.simple.line.district (the lines with the district pairs they
 * serve), zte.ttrainservices.date.residuetick (the days with trips between two cities, their lowest
 * price and whether seats are left), zte.ttrainservices.trip.monthdate (the calendar of the months
 * that trips run in), zte.ttrainservices.trip.stop (the districts and stations where the lines between two cities
 * board and set down) and zte.ttrainservices.trip.triplist (the trips of a day between two
 * cities, filtered by district, station and departure time, sorted and paged).
 */
class TripMethods {

    private final Store store;

    private TripMethods(Store store) {
        this.store = store;
    }

    static void register(Map<String, TicketServer.Method> methods, Store store) {
        TripMethods m = new TripMethods(store);
        methods.put("zte.ttrainservices.trip.stop", m::stops);
        methods.put("zte.ttrainservices.trip.triplist", m::tripList);
        methods.put("zte.ttrainservices.trip.query.hotline", m::hotLines);
        methods.put("zte.ttrainservices.simple.line.district", m::lineDistricts);
        methods.put("zte.ttrainservices.date.residuetick", m::residueTickets);
        methods.put("zte.ttrainservices.trip.monthdate", m::monthDates);
    }

    /** A line stop where passengers board: the origin (on_off_flag 2) or a boarding stop (0). */
    static boolean boards(JsonObject lineStop) {
        String flag = Store.str(lineStop, "on_off_flag");
        return "2".equals(flag) || "0".equals(flag);
    }

    /** A line stop where passengers get off: an alighting stop (1) or the terminal (3). */
    static boolean setsDown(JsonObject lineStop) {
        String flag = Store.str(lineStop, "on_off_flag");
        return "1".equals(flag) || "3".equals(flag);
    }

    /** The line's stops in the city (boarding or setting down) that lie in the district and have the name, when those are given. */
    List<JsonObject> lineStops(JsonObject line, String cityCode, boolean boarding, String disCode, String stopName) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : line.getAsJsonArray("stops")) {
            JsonObject stop = e.getAsJsonObject();
            Store.Place place = store.place(Store.str(stop, "stop_id"));
            if (place != null && (boarding ? boards(stop) : setsDown(stop))
                    && Store.str(place.city, "city_code").equals(cityCode)
                    && (disCode.isEmpty() || Store.str(place.district, "district_code").equals(disCode))
                    && (stopName.isEmpty() || Store.str(place.station, "stop_name").equals(stopName))) {
                found.add(stop);
            }
        }
        return found;
    }

    /** The lines between the two cities, of the trip type and company when given (begin_city_code, end_city_code, trip_type, company_id). */
    List<JsonObject> lines(JsonObject param) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject line : store.lines) {
            if (Store.str(line, "begin_city_code").equals(Store.str(param, "begin_city_code"))
                    && Store.str(line, "end_city_code").equals(Store.str(param, "end_city_code"))
                    && (Store.str(param, "trip_type").isEmpty() || Store.str(line, "trip_type").equals(Store.str(param, "trip_type")))
                    && (Store.str(param, "company_id").isEmpty() || Store.str(line, "company_id").equals(Store.str(param, "company_id")))) {
                found.add(line);
            }
        }
        return found;
    }

    /**
     * begin_city_code, end_city_code, trip_date, trip_type, company_id, query_type (0: both ends,
     * 2: the boarding end only, 1: the setting-down end only): on_city_data and off_city_data, the
     * districts (in the city's order) with the stations where the lines that run that day board
     * and set down.
     */
    void stops(JsonObject param, JsonObject answer) {
        String queryType = Store.str(param, "query_type");
        String date = Store.str(param, "trip_date");
        List<String> onIds = new ArrayList<>();
        List<String> offIds = new ArrayList<>();
        for (JsonObject line : lines(param)) {
            boolean runs = store.tripInsts.stream().anyMatch(t -> Store.str(t, "line_id").equals(Store.str(line, "line_id"))
                    && (date.isEmpty() || Store.str(t, "trip_date").equals(date)));
            if (!runs) {
                continue;
            }
            for (JsonObject s : lineStops(line, Store.str(line, "begin_city_code"), true, "", "")) {
                onIds.add(Store.str(s, "stop_id"));
            }
            for (JsonObject s : lineStops(line, Store.str(line, "end_city_code"), false, "", "")) {
                offIds.add(Store.str(s, "stop_id"));
            }
        }
        answer.add("on_city_data", "1".equals(queryType) ? new JsonArray()
                : districts(store.cityByCode(Store.str(param, "begin_city_code")), onIds));
        answer.add("off_city_data", "2".equals(queryType) ? new JsonArray()
                : districts(store.cityByCode(Store.str(param, "end_city_code")), offIds));
    }

    /** The city's districts that have any of the stations, each with those stations (stop_name, lat, lon). */
    private static JsonArray districts(JsonObject city, List<String> stopIds) {
        JsonArray out = new JsonArray();
        if (city == null) {
            return out;
        }
        for (JsonElement d : city.getAsJsonArray("districts")) {
            JsonArray stations = new JsonArray();
            for (JsonElement s : d.getAsJsonObject().getAsJsonArray("stations")) {
                JsonObject station = s.getAsJsonObject();
                if (stopIds.contains(Store.str(station, "stop_id"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("stop_id", Store.str(station, "stop_id"));
                    item.addProperty("stop_name", Store.str(station, "stop_name"));
                    item.addProperty("lat", Store.str(station, "latitude"));
                    item.addProperty("lon", Store.str(station, "longitude"));
                    stations.add(item);
                }
            }
            if (stations.size() > 0) {
                JsonObject district = new JsonObject();
                district.addProperty("district_code", Store.str(d.getAsJsonObject(), "district_code"));
                district.addProperty("district_name", Store.str(d.getAsJsonObject(), "district_name"));
                district.add("stop_data", stations);
                out.add(district);
            }
        }
        return out;
    }

    /** The time a trip instance is at a stop of its line. */
    static LocalDateTime at(JsonObject tripInst, JsonObject lineStop) {
        return HomeMethods.departure(tripInst).plusMinutes(lineStop.get("minutes").getAsInt());
    }

    static int seatsLeft(JsonObject tripInst) {
        return tripInst.get("seats").getAsInt() - tripInst.getAsJsonArray("sold").size();
    }

    /**
     * trip_date, begin_city_code, begin_dis_code, begin_stop_name, end_city_code, end_dis_code,
     * end_stop_name, trip_type, company_id, bus_type ("" or "0": any), depart_start_time and
     * depart_end_time (HHmm, the boarding time from / before), order_type (0 departure, 1 price,
     * 2 most seats left, 4 activity lines first), page_index (from 1), page_size: trip_data, the
     * trips that have not left, one page of them, with their boarding and setting-down stops,
     * seats left (ticket_count) and prices (price: the sale price; res_price: the list price).
     * is_site_query, the stop coordinates and trip_id_cache_key change nothing: the list is
     * computed anew each time from the stops.
     */
    void tripList(JsonObject param, JsonObject answer) {
        String date = Store.str(param, "trip_date");
        String busType = Store.str(param, "bus_type");
        String from = Store.str(param, "depart_start_time");
        String to = Store.str(param, "depart_end_time");
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> trips = new ArrayList<>();
        for (JsonObject line : lines(param)) {
            if (!busType.isEmpty() && !"0".equals(busType) && !Store.str(line, "bus_type").equals(busType)) {
                continue;
            }
            List<JsonObject> ons = lineStops(line, Store.str(line, "begin_city_code"), true,
                    Store.str(param, "begin_dis_code"), Store.str(param, "begin_stop_name"));
            List<JsonObject> offs = lineStops(line, Store.str(line, "end_city_code"), false,
                    Store.str(param, "end_dis_code"), Store.str(param, "end_stop_name"));
            if (ons.isEmpty() || offs.isEmpty()) {
                continue;
            }
            for (JsonObject inst : store.tripInsts) {
                if (!Store.str(inst, "line_id").equals(Store.str(line, "line_id")) || !Store.str(inst, "trip_date").equals(date)) {
                    continue;
                }
                LocalDateTime on = at(inst, ons.get(0));
                String hhmm = String.format("%02d%02d", on.getHour(), on.getMinute());
                if (on.isBefore(now) || (!from.isEmpty() && hhmm.compareTo(from) < 0) || (!to.isEmpty() && hhmm.compareTo(to) >= 0)) {
                    continue;
                }
                trips.add(trip(store, line, inst, ons, offs));
            }
        }
        String orderType = Store.str(param, "order_type");
        Comparator<JsonObject> order = Comparator.comparing(t -> Store.str(t, "on_stop_time"));
        if ("1".equals(orderType)) {
            order = Comparator.<JsonObject>comparingDouble(t -> t.get("price").getAsDouble()).thenComparing(order);
        } else if ("2".equals(orderType)) {
            order = Comparator.<JsonObject>comparingInt(t -> -t.get("ticket_count").getAsInt()).thenComparing(order);
        } else if ("4".equals(orderType)) {
            order = Comparator.<JsonObject>comparingInt(t -> t.get("is_recommend").getAsBoolean() ? 0 : 1).thenComparing(order);
        }
        trips.sort(order);
        int pageSize = Store.intParam(param, "page_size", 20);
        int pageIndex = Math.max(1, Store.intParam(param, "page_index", 1));
        int first = Math.min(trips.size(), (pageIndex - 1) * pageSize);
        int last = Math.min(trips.size(), first + pageSize);
        JsonArray page = new JsonArray();
        trips.subList(first, last).forEach(page::add);
        answer.add("trip_data", page);
        answer.addProperty("page_index", pageIndex);
        answer.addProperty("page_size", pageSize);
        answer.addProperty("page_count", (trips.size() + pageSize - 1) / pageSize);
        answer.addProperty("page_next", last < trips.size());
        answer.addProperty("multiple_show", false);
        answer.addProperty("recommend_num", String.valueOf(trips.stream().filter(t -> t.get("is_recommend").getAsBoolean()).count()));
        answer.addProperty("trip_id_cache_key", String.join("-", "trips", date,
                Store.str(param, "begin_city_code"), Store.str(param, "end_city_code")));
    }

    /** One trip of the list: a trip instance seen from its first boarding and first setting-down stop. */
    static JsonObject trip(Store store, JsonObject line, JsonObject inst, List<JsonObject> ons, List<JsonObject> offs) {
        JsonObject t = new JsonObject();
        Store.Place on = store.place(Store.str(ons.get(0), "stop_id"));
        Store.Place off = store.place(Store.str(offs.get(0), "stop_id"));
        LocalDateTime onTime = at(inst, ons.get(0));
        LocalDateTime offTime = at(inst, offs.get(0));
        t.addProperty("trip_id", Store.str(inst, "trip_id"));
        t.addProperty("trip_inst_id", Store.str(inst, "trip_inst_id"));
        t.addProperty("trip_tick_inst_id", Store.str(inst, "trip_inst_id"));
        t.addProperty("seat_inst_id", Store.str(inst, "trip_inst_id"));
        t.addProperty("trip_code", Store.str(inst, "trip_code"));
        t.addProperty("trip_type", Store.str(line, "trip_type"));
        t.addProperty("trip_inst_type", "0");
        t.addProperty("company_id", Store.str(line, "company_id"));
        t.addProperty("company_name", Store.str(line, "company_name"));
        t.addProperty("service_phone", Store.str(line, "service_phone"));
        t.addProperty("bus_type", Store.str(line, "bus_type"));
        t.addProperty("car_tag", Store.str(line, "bus_type"));
        t.addProperty("distance", Store.str(line, "distance"));
        t.addProperty("pmt_member_type", Store.str(line, "pmt_member_type"));
        t.addProperty("pmt_id", "");
        t.addProperty("is_recommend", line.get("activity").getAsBoolean());
        t.addProperty("area_id", Store.str(on.district, "district_code"));
        t.addProperty("area_name", Store.str(on.district, "district_name"));
        t.addProperty("on_district", Store.str(on.district, "district_name"));
        t.addProperty("off_district", Store.str(off.district, "district_name"));
        t.addProperty("on_stop_id", Store.str(on.station, "stop_id"));
        t.addProperty("on_stop_name", Store.str(on.station, "stop_name"));
        t.addProperty("on_stop_time", onTime.toLocalTime().toString());
        t.addProperty("on_stop_type", stopType(ons.get(0)));
        t.addProperty("on_latitude", Store.str(on.station, "latitude"));
        t.addProperty("on_longitude", Store.str(on.station, "longitude"));
        t.addProperty("on_time", onTime.getHour() * 100 + onTime.getMinute());
        t.addProperty("off_stop_id", Store.str(off.station, "stop_id"));
        t.addProperty("off_stop_name", Store.str(off.station, "stop_name"));
        t.addProperty("off_stop_time", offTime.toLocalTime().toString());
        t.addProperty("off_stop_type", stopType(offs.get(0)));
        t.addProperty("off_latitude", Store.str(off.station, "latitude"));
        t.addProperty("off_longitude", Store.str(off.station, "longitude"));
        t.addProperty("take_time", java.time.Duration.between(onTime, offTime).toMinutes() + "分钟");
        t.addProperty("ticket_count", String.valueOf(seatsLeft(inst)));
        t.addProperty("price", Store.str(inst, "sale_price"));
        t.addProperty("res_price", Store.str(inst, "price"));
        t.addProperty("sale_price", "");
        t.addProperty("sale_label", "");
        t.add("on_stops", stopList(store, inst, ons));
        t.add("off_stops", stopList(store, inst, offs));
        return t;
    }

    /** The app's stop type: 1 origin, 3 terminal, 2 on the way. */
    static String stopType(JsonObject lineStop) {
        String flag = Store.str(lineStop, "on_off_flag");
        return "2".equals(flag) ? "1" : "3".equals(flag) ? "3" : "2";
    }

    private static JsonArray stopList(Store store, JsonObject inst, List<JsonObject> lineStops) {
        JsonArray out = new JsonArray();
        for (JsonObject s : lineStops) {
            Store.Place p = store.place(Store.str(s, "stop_id"));
            JsonObject item = new JsonObject();
            item.addProperty("stop_id", Store.str(p.station, "stop_id"));
            item.addProperty("stop_name", Store.str(p.station, "stop_name"));
            item.addProperty("stop_time", at(inst, s).toLocalTime().toString());
            item.addProperty("stop_type", stopType(s));
            item.addProperty("latitude", Store.str(p.station, "latitude"));
            item.addProperty("longitude", Store.str(p.station, "longitude"));
            out.add(item);
        }
        return out;
    }

    /** The districts (codes, in order, once each) of the line's stations in the city where it boards or sets down. */
    private List<JsonObject> lineDistricts(JsonObject line, String cityCode, boolean boarding) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject stop : lineStops(line, cityCode, boarding, "", "")) {
            JsonObject district = store.place(Store.str(stop, "stop_id")).district;
            if (!found.contains(district)) {
                found.add(district);
            }
        }
        return found;
    }

    /**
     * listHotLine: each line from its origin's district to its terminal's, with the districts of
     * the stops between (via_districts, sort from 1).
     */
    void hotLines(JsonObject param, JsonObject answer) {
        JsonArray hot = new JsonArray();
        for (JsonObject line : store.lines) {
            JsonArray stops = line.getAsJsonArray("stops");
            Store.Place begin = store.place(Store.str(stops.get(0).getAsJsonObject(), "stop_id"));
            Store.Place end = store.place(Store.str(stops.get(stops.size() - 1).getAsJsonObject(), "stop_id"));
            JsonObject item = new JsonObject();
            item.addProperty("begin_city_code", Store.str(begin.city, "city_code"));
            item.addProperty("begin_city_name", Store.str(begin.city, "city_name"));
            item.addProperty("begin_district_code", Store.str(begin.district, "district_code"));
            item.addProperty("begin_district_name", Store.str(begin.district, "district_name"));
            item.addProperty("end_city_code", Store.str(end.city, "city_code"));
            item.addProperty("end_city_name", Store.str(end.city, "city_name"));
            item.addProperty("end_district_code", Store.str(end.district, "district_code"));
            item.addProperty("end_district_name", Store.str(end.district, "district_name"));
            item.addProperty("line_name", Store.str(line, "line_name"));
            JsonArray via = new JsonArray();
            for (int i = 1; i < stops.size() - 1; i++) {
                JsonObject district = store.place(Store.str(stops.get(i).getAsJsonObject(), "stop_id")).district;
                JsonObject v = new JsonObject();
                v.addProperty("district_code", Store.str(district, "district_code"));
                v.addProperty("district_name", Store.str(district, "district_name"));
                v.addProperty("sort", String.valueOf(via.size() + 1));
                via.add(v);
            }
            item.add("via_districts", via);
            hot.add(item);
        }
        answer.add("listHotLine", hot);
    }

    /**
     * line_data: each line (line_key its line_id) with its first boarding and setting-down
     * district; operate_data_order: line_key to every pair of a district where it boards and one
     * where it sets down. query_type and is_qry_line change nothing: all lines are offered.
     */
    void lineDistricts(JsonObject param, JsonObject answer) {
        JsonArray lineData = new JsonArray();
        JsonObject operate = new JsonObject();
        for (JsonObject line : store.lines) {
            JsonObject begin = store.cityByCode(Store.str(line, "begin_city_code"));
            JsonObject end = store.cityByCode(Store.str(line, "end_city_code"));
            JsonArray pairs = new JsonArray();
            for (JsonObject on : lineDistricts(line, Store.str(begin, "city_code"), true)) {
                for (JsonObject off : lineDistricts(line, Store.str(end, "city_code"), false)) {
                    JsonObject pair = new JsonObject();
                    pair.addProperty("begin_city_code", Store.str(begin, "city_code"));
                    pair.addProperty("begin_city_name", Store.str(begin, "city_name"));
                    pair.addProperty("end_city_code", Store.str(end, "city_code"));
                    pair.addProperty("end_city_name", Store.str(end, "city_name"));
                    pair.addProperty("line_key", Store.str(line, "line_id"));
                    pair.addProperty("line_name", Store.str(line, "line_name"));
                    pair.addProperty("on_district_code", Store.str(on, "district_code"));
                    pair.addProperty("on_district_name", Store.str(on, "district_name"));
                    pair.addProperty("on_dis_short_name", Store.norm(Store.str(on, "district_name")));
                    pair.addProperty("off_district_code", Store.str(off, "district_code"));
                    pair.addProperty("off_district_name", Store.str(off, "district_name"));
                    pair.addProperty("off_dis_short_name", Store.norm(Store.str(off, "district_name")));
                    pairs.add(pair);
                }
            }
            if (pairs.size() > 0) {
                lineData.add(pairs.get(0).deepCopy());
                operate.add(Store.str(line, "line_id"), pairs);
            }
        }
        answer.add("line_data", lineData);
        answer.add("operate_data_order", operate);
    }

    /**
     * begin_city_code, end_city_code, trip_type, company_id: ticket_data, one entry for each day
     * with trips between the cities that have not left: date, the lowest price of a trip with
     * seats left (or of any, when none has) and state 0 (tickets left) or 1 (sold out).
     */
    void residueTickets(JsonObject param, JsonObject answer) {
        LocalDateTime now = LocalDateTime.now();
        Map<String, JsonObject> days = new java.util.TreeMap<>();
        for (JsonObject line : lines(param)) {
            List<JsonObject> ons = lineStops(line, Store.str(line, "begin_city_code"), true, "", "");
            if (ons.isEmpty() || lineStops(line, Store.str(line, "end_city_code"), false, "", "").isEmpty()) {
                continue;
            }
            for (JsonObject inst : store.tripInsts) {
                if (!Store.str(inst, "line_id").equals(Store.str(line, "line_id")) || at(inst, ons.get(0)).isBefore(now)) {
                    continue;
                }
                String state = seatsLeft(inst) > 0 ? "0" : "1";
                double price = inst.get("sale_price").getAsDouble();
                JsonObject day = days.get(Store.str(inst, "trip_date"));
                if (day == null || state.compareTo(Store.str(day, "state")) < 0
                        || (state.equals(Store.str(day, "state")) && price < day.get("price").getAsDouble())) {
                    day = new JsonObject();
                    day.addProperty("date", Store.str(inst, "trip_date"));
                    day.addProperty("price", Store.str(inst, "sale_price"));
                    day.addProperty("state", state);
                    days.put(Store.str(inst, "trip_date"), day);
                }
            }
        }
        JsonArray data = new JsonArray();
        days.values().forEach(data::add);
        answer.add("ticket_data", data);
    }

    /**
     * trip_data: one entry for each month from this one to the month of the last day with trip
     * instances: month_title and month_data, one block whose week_data are the days of the
     * month's weeks from Sunday to Saturday (the neighbouring months' days filling the first and
     * last week): date_full (yyyy-MM-dd), date_short (the day of the month), date_label (今天 on
     * today), week_day.
     */
    void monthDates(JsonObject param, JsonObject answer) {
        LocalDate today = LocalDate.now();
        LocalDate last = today;
        for (JsonObject inst : store.tripInsts) {
            LocalDate d = LocalDate.parse(Store.str(inst, "trip_date"));
            last = d.isAfter(last) ? d : last;
        }
        String[] weekDays = {"日", "一", "二", "三", "四", "五", "六"};
        JsonArray months = new JsonArray();
        for (LocalDate first = today.withDayOfMonth(1); !first.isAfter(last); first = first.plusMonths(1)) {
            LocalDate day = first.minusDays(first.getDayOfWeek().getValue() % 7);
            LocalDate end = first.plusMonths(1).minusDays(1);
            end = end.plusDays(6 - end.getDayOfWeek().getValue() % 7);
            JsonArray week = new JsonArray();
            for (; !day.isAfter(end); day = day.plusDays(1)) {
                JsonObject d = new JsonObject();
                d.addProperty("date_full", day.toString());
                d.addProperty("date_short", String.valueOf(day.getDayOfMonth()));
                d.addProperty("date_label", day.equals(today) ? "今天" : "");
                d.addProperty("week_day", "周" + weekDays[day.getDayOfWeek().getValue() % 7]);
                week.add(d);
            }
            JsonObject block = new JsonObject();
            block.add("week_data", week);
            JsonArray monthData = new JsonArray();
            monthData.add(block);
            JsonObject month = new JsonObject();
            month.addProperty("month_title", first.getYear() + "年" + first.getMonthValue() + "月");
            month.add("month_data", monthData);
            months.add(month);
        }
        answer.add("trip_data", months);
    }
}
