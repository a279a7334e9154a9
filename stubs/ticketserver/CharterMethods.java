/*
 * Replacement of the ticketing server: the methods of chartering a bus and of the charter orders.
 */
package ticketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * zte.tbusservices.reservation.reservationCreate, .updateVehicles, .reservationInfo, .submit,
 * .handleStatusByReservationId (the member cancels) and .reservationDetails;
 * zte.tbusservices.faresetting.faresettinglist; zte.torderservices.reservation.getReservationList.
 * A reservation (Store.reservations) is kept in the form that reservationInfo answers: status
 * 1000 open, 1001 submitted, 1002 confirmed, 1003 cancelled; orderStatus 1000 nothing to pay,
 * 1001 advance due, 1002 advance paid, 1003 balance due (1012 the return leg's), 1005 paid; vehicles a JSON map of seats to count;
 * one trip; plus vehicleList (the vehicles the operator assigned) and the server's own goPrice,
 * backPrice and cancel fields. The session's member must own it.
 */
class CharterMethods {

    /** Fields that stay on the server. */
    private static final String[] INTERNAL = {"vehicleList", "goPrice", "backPrice", "cancelReason", "cancelDesc"};

    private final Store store;

    private CharterMethods(Store store) {
        this.store = store;
    }

    static void register(Map<String, TicketServer.Method> methods, Store store) {
        CharterMethods m = new CharterMethods(store);
        for (JsonObject r : store.reservations) {
            m.seeded(r);
        }
        methods.put("zte.tbusservices.reservation.reservationCreate", m::create);
        methods.put("zte.tbusservices.faresetting.faresettinglist", m::fareSettings);
        methods.put("zte.tbusservices.reservation.updateVehicles", m::updateVehicles);
        methods.put("zte.tbusservices.reservation.reservationInfo", m::info);
        methods.put("zte.tbusservices.reservation.submit", m::submit);
        methods.put("zte.torderservices.reservation.getReservationList", m::list);
        methods.put("zte.tbusservices.reservation.handleStatusByReservationId", m::handleStatus);
        methods.put("zte.tbusservices.reservation.reservationDetails", m::details);
    }

    /** A seed reservation: its trip and times (days from today) made into the stored form. */
    private void seeded(JsonObject r) {
        JsonObject trip = r.remove("trip").getAsJsonObject();
        LocalDate today = LocalDate.now();
        trip.addProperty("departureTime", today.plusDays(r.remove("depart_in_days").getAsInt()) + " " + Store.str(r, "depart_at"));
        r.remove("depart_at");
        trip.addProperty("isReturnTrip", r.has("return_in_days") ? 1 : 0);
        if (r.has("return_in_days")) {
            trip.addProperty("returnTime", today.plusDays(r.remove("return_in_days").getAsInt()) + " " + Store.str(r, "return_at"));
            r.remove("return_at");
        }
        complete(r, trip);
    }

    /** Fills in what follows from the trip: numbers, times, mileage, arrival times and the price. */
    private void complete(JsonObject r, JsonObject trip) {
        String id = Store.str(r, "id");
        String now = LocalDateTime.now().format(Store.TIME);
        String serial = LocalDate.now().toString().replace("-", "") + String.format("%04d", Integer.parseInt(id.substring(1)));
        r.addProperty("reservationSN", "BC" + serial);
        r.addProperty("orderTransNo", "CT" + serial);
        r.addProperty("createTime", now);
        r.addProperty("lastUpdateTime", now);
        trip.addProperty("id", id + "-1");
        trip.addProperty("reservationId", id);
        trip.addProperty("userId", Store.str(r, "userId"));
        trip.addProperty("plat_type", Store.str(r, "plat_type"));
        trip.addProperty("createTime", now);
        long km = Math.round(distanceKm(trip) * store.charter.get("road_factor").getAsDouble());
        long minutes = Math.round(km / store.charter.get("speed_kmh").getAsDouble() * 60);
        r.addProperty("mileage", km);
        r.addProperty("arrivedTime", time(Store.str(trip, "departureTime")).plusMinutes(minutes).format(Store.TIME));
        if (trip.get("isReturnTrip").getAsInt() == 1) {
            r.addProperty("arrivedBackTime", time(Store.str(trip, "returnTime")).plusMinutes(minutes).format(Store.TIME));
        }
        JsonArray trips = new JsonArray();
        trips.add(trip);
        r.add("trips", trips);
        price(r);
    }

    /** Great-circle distance of the trip's two points. */
    private static double distanceKm(JsonObject trip) {
        double lat1 = Math.toRadians(trip.get("originLatitude").getAsDouble());
        double lat2 = Math.toRadians(trip.get("destinationLatitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(trip.get("destinationLontitude").getAsDouble() - trip.get("originLontitude").getAsDouble());
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Price, advance payment, seats and the vehicles' description from the chosen vehicles and the fares. */
    private void price(JsonObject r) {
        double km = r.get("mileage").getAsDouble();
        boolean back = trip(r).get("isReturnTrip").getAsInt() == 1;
        double go = 0;
        double backPrice = 0;
        int seats = 0;
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Integer, Integer> v : vehicles(Store.str(r, "vehicles")).entrySet()) {
            JsonObject fare = fare(v.getKey());
            double extraKm = Math.max(0, km - fare.get("baseMileage").getAsDouble());
            go += v.getValue() * (fare.get("baseFare").getAsDouble() + extraKm * fare.get("extraFare").getAsDouble());
            if (back) {
                backPrice += v.getValue() * (fare.get("baseFare").getAsDouble() + extraKm * fare.get("extraFareBack").getAsDouble());
            }
            seats += v.getKey() * v.getValue();
            text.append(text.length() > 0 ? "，" : "").append(v.getKey()).append("座巴士×").append(v.getValue());
        }
        long price = Math.round(go + backPrice);
        r.addProperty("price", price);
        r.addProperty("advancePayment", Math.round(price * store.charter.get("advance_percent").getAsDouble() / 100));
        r.addProperty("goPrice", Math.round(go));
        r.addProperty("backPrice", Math.round(backPrice));
        r.addProperty("totalSeats", seats);
        r.addProperty("vehiclesStr", text.toString());
    }

    /** A vehicles map ({"45":2}: seats to count), by seats; empty for "". */
    private static Map<Integer, Integer> vehicles(String json) {
        Map<Integer, Integer> map = new TreeMap<>(Comparator.reverseOrder());
        if (!json.isEmpty()) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                map.put(Integer.parseInt(e.getKey()), e.getValue().getAsInt());
            }
        }
        return map;
    }

    private JsonObject fare(int seats) {
        for (JsonObject f : store.fareSettings) {
            if (f.get("vehicleCap").getAsInt() == seats) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject trip(JsonObject r) {
        return r.getAsJsonArray("trips").get(0).getAsJsonObject();
    }

    private static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text, Store.TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static long millis(String text) {
        return time(text).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static int status(JsonObject r) {
        return r.get("status").getAsInt();
    }

    private static int orderStatus(JsonObject r) {
        return r.get("orderStatus").getAsInt();
    }

    /** The session member's reservation that reservationId names. */
    private JsonObject reservation(JsonObject param) throws TicketServer.Refusal {
        String memberId = Store.str(store.member(param), "member_id");
        for (JsonObject r : store.reservations) {
            if (Store.str(r, "id").equals(Store.str(param, "reservationId")) && Store.str(r, "userId").equals(memberId)) {
                return r;
            }
        }
        throw new TicketServer.Refusal("预约单不存在");
    }

    /** A reservation that the member may still change: open and not cancelled. */
    private static void open(JsonObject r) throws TicketServer.Refusal {
        if (status(r) == 1003) {
            throw new TicketServer.Refusal("该预约已取消");
        }
        if (status(r) != 1000) {
            throw new TicketServer.Refusal("该预约已提交，不能修改");
        }
    }

    /** The reservation as answered: without the server's own fields. */
    private static JsonObject out(JsonObject r) {
        JsonObject copy = r.deepCopy();
        for (String key : INTERNAL) {
            copy.remove(key);
        }
        return copy;
    }

    /**
     * trip {userId, passNumber, departureTime, returnTime, isReturnTrip "1"/"0", origin,
     * originRegion, originLatitude, originLontitude and the same of the destination, plat_type}:
     * a new open reservation without vehicles. Refusals carry error_code 2: to the app, 1 means
     * made with a notice in error_msg.
     */
    void create(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject member = store.member(param);
        JsonObject in = param.has("trip") && param.get("trip").isJsonObject() ? param.getAsJsonObject("trip") : new JsonObject();
        LocalDateTime depart = time(Store.str(in, "departureTime"));
        LocalDateTime back = time(Store.str(in, "returnTime"));
        boolean isReturn = "1".equals(Store.str(in, "isReturnTrip"));
        int passengers;
        try {
            passengers = Integer.parseInt(Store.str(in, "passNumber").trim());
        } catch (NumberFormatException e) {
            passengers = 0;
        }
        if (Store.str(in, "origin").isEmpty() || !isNumber(in, "originLatitude") || !isNumber(in, "originLontitude")) {
            throw new TicketServer.Refusal("2", "请选择出发地");
        }
        if (Store.str(in, "destination").isEmpty() || !isNumber(in, "destinationLatitude") || !isNumber(in, "destinationLontitude")) {
            throw new TicketServer.Refusal("2", "请选择目的地");
        }
        if (depart == null || !depart.isAfter(LocalDateTime.now())) {
            throw new TicketServer.Refusal("2", "请选择出发时间（须晚于现在）");
        }
        if (isReturn && (back == null || !back.isAfter(depart))) {
            throw new TicketServer.Refusal("2", "请选择返程时间（须晚于出发时间）");
        }
        if (passengers <= 0) {
            throw new TicketServer.Refusal("2", "请输入乘车人数");
        }
        JsonObject trip = new JsonObject();
        trip.addProperty("passNumber", passengers);
        for (String key : new String[]{"origin", "originRegion", "destination", "destinationRegion", "departureTime"}) {
            trip.addProperty(key, Store.str(in, key));
        }
        for (String key : new String[]{"originLatitude", "originLontitude", "destinationLatitude", "destinationLontitude"}) {
            trip.addProperty(key, in.get(key).getAsDouble());
        }
        trip.addProperty("isReturnTrip", isReturn ? 1 : 0);
        if (isReturn) {
            trip.addProperty("returnTime", Store.str(in, "returnTime"));
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", "R" + (store.reservations.size() + 1));
        r.addProperty("userId", Store.str(member, "member_id"));
        r.addProperty("status", 1000);
        r.addProperty("orderStatus", 1000);
        r.addProperty("vehicles", "");
        r.addProperty("contactName", "");
        r.addProperty("phone", "");
        r.addProperty("plat_type", Store.str(in, "plat_type"));
        r.add("vehicleList", new JsonArray());
        complete(r, trip);
        store.reservations.add(r);
        answer.add("reservation", out(r));
    }

    private static boolean isNumber(JsonObject o, String key) {
        try {
            Double.parseDouble(Store.str(o, key));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** fareSettings: the fare setting of each vehicle capacity, smallest first. */
    void fareSettings(JsonObject param, JsonObject answer) {
        JsonArray list = new JsonArray();
        store.fareSettings.stream().sorted(Comparator.comparing(f -> f.get("vehicleCap").getAsInt()))
                .forEach(f -> list.add(f.deepCopy()));
        answer.add("fareSettings", list);
    }

    /**
     * reservationId, vehicleStr ({"45":2}: seats to count): the open reservation's vehicles, priced;
     * refused for none, an unknown vehicle type or fewer seats than passengers.
     */
    void updateVehicles(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject r = reservation(param);
        open(r);
        Map<Integer, Integer> chosen;
        try {
            chosen = vehicles(Store.str(param, "vehicleStr"));
        } catch (JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException e) {
            throw new TicketServer.Refusal("车辆信息有误");
        }
        chosen.values().removeIf(count -> count <= 0);
        if (chosen.isEmpty()) {
            throw new TicketServer.Refusal("请选择车辆");
        }
        int seats = 0;
        for (Map.Entry<Integer, Integer> v : chosen.entrySet()) {
            if (fare(v.getKey()) == null) {
                throw new TicketServer.Refusal("没有" + v.getKey() + "座的车型");
            }
            seats += v.getKey() * v.getValue();
        }
        int passengers = trip(r).get("passNumber").getAsInt();
        if (seats < passengers) {
            throw new TicketServer.Refusal("所选车辆共" + seats + "座，少于乘车人数" + passengers + "人");
        }
        JsonObject map = new JsonObject();
        chosen.forEach((k, v) -> map.addProperty(String.valueOf(k), v));
        r.addProperty("vehicles", map.toString());
        r.addProperty("lastUpdateTime", LocalDateTime.now().format(Store.TIME));
        price(r);
        answer.add("reservation", out(r));
    }

    /** reservationId: the reservation. */
    void info(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        answer.add("reservation", out(reservation(param)));
    }

    /** reservationId, contactName, phone: the open reservation with its vehicles is submitted (status 1001). */
    void submit(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject r = reservation(param);
        open(r);
        if (Store.str(r, "vehicles").isEmpty()) {
            throw new TicketServer.Refusal("请选择车辆");
        }
        if (Store.str(param, "contactName").trim().isEmpty()) {
            throw new TicketServer.Refusal("请填写联系人名");
        }
        if (!Store.str(param, "phone").matches("1\\d{10}")) {
            throw new TicketServer.Refusal("请填写正确的手机号码");
        }
        r.addProperty("contactName", Store.str(param, "contactName").trim());
        r.addProperty("phone", Store.str(param, "phone"));
        r.addProperty("status", 1001);
        r.addProperty("lastUpdateTime", LocalDateTime.now().format(Store.TIME));
        answer.add("reservation", out(r));
    }

    /**
     * status, orderStatus ("" for any), pageNo, pageSize: the member's reservations, newest first,
     * each with its trip in the list's form; countStatusOrder: how many wait in each list.
     */
    void list(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        String memberId = Store.str(store.member(param), "member_id");
        String status = Store.str(param, "status");
        String orderStatus = Store.str(param, "orderStatus");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : store.reservations) {
            if (Store.str(r, "userId").equals(memberId)) {
                mine.add(r);
            }
        }
        mine.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "createTime"))
                .thenComparing(r -> Integer.parseInt(Store.str(r, "id").substring(1))).reversed());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : mine) {
            if ((status.isEmpty() || status.equals(Store.str(r, "status")))
                    && (orderStatus.isEmpty() || orderStatus.equals(Store.str(r, "orderStatus")))) {
                found.add(r);
            }
        }
        int pageSize = Math.max(1, Store.intParam(param, "pageSize", 10));
        int pageNo = Math.max(1, Store.intParam(param, "pageNo", 1));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
            page.add(listForm(found.get(i)));
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("wait_deal", count(mine, 1000, 1000));
        counts.addProperty("wait_confirm", count(mine, 1001, 1000));
        counts.addProperty("wait_prepay", count(mine, 1002, 1001));
        counts.addProperty("wait_depart_bus", count(mine, 1002, 1002));
        counts.addProperty("wait_last_pay", count(mine, 1002, 1003));
        int pages = (found.size() + pageSize - 1) / pageSize;
        answer.add("countStatusOrder", counts);
        answer.add("reservations", page);
        answer.addProperty("total_count", found.size());
        answer.addProperty("page_count", pages);
        answer.addProperty("page_index", pageNo);
        answer.addProperty("page_size", pageSize);
        answer.addProperty("page_next", pageNo < pages);
    }

    private static int count(List<JsonObject> list, int status, int orderStatus) {
        return (int) list.stream().filter(r -> status(r) == status && orderStatus(r) == orderStatus).count();
    }

    /** A reservation as the list answers it: its fields as text, its trip with snake_case keys and times in ms. */
    private static JsonObject listForm(JsonObject r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : out(r).entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                o.addProperty(e.getKey(), e.getValue().getAsString());
            }
        }
        JsonObject trip = trip(r);
        JsonObject t = new JsonObject();
        t.addProperty("id", Store.str(trip, "id"));
        t.addProperty("reservation_id", Store.str(trip, "reservationId"));
        t.addProperty("user_id", Store.str(trip, "userId"));
        t.addProperty("pass_number", Store.str(trip, "passNumber"));
        t.addProperty("origin", Store.str(trip, "origin"));
        t.addProperty("origin_region", Store.str(trip, "originRegion"));
        t.addProperty("origin_latitude", Store.str(trip, "originLatitude"));
        t.addProperty("origin_lontitude", Store.str(trip, "originLontitude"));
        t.addProperty("destination", Store.str(trip, "destination"));
        t.addProperty("destination_region", Store.str(trip, "destinationRegion"));
        t.addProperty("departure_time", String.valueOf(millis(Store.str(trip, "departureTime"))));
        boolean back = trip.get("isReturnTrip").getAsInt() == 1;
        t.addProperty("is_return_trip", String.valueOf(back));
        t.addProperty("return_time", back ? String.valueOf(millis(Store.str(trip, "returnTime"))) : "");
        t.addProperty("create_time", String.valueOf(millis(Store.str(trip, "createTime"))));
        t.addProperty("last_update_time", String.valueOf(millis(Store.str(r, "lastUpdateTime"))));
        o.add("trips", t);
        return o;
    }

    /**
     * reservationId, status 1003, type "user", reasonVal (1-5), desc: the member cancels a
     * reservation that is not yet confirmed; other changes of status are the operator's.
     */
    void handleStatus(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject r = reservation(param);
        if (!"1003".equals(Store.str(param, "status")) || !"user".equals(Store.str(param, "type"))) {
            throw new TicketServer.Refusal("无权修改预约状态");
        }
        if (status(r) == 1003) {
            throw new TicketServer.Refusal("该预约已取消");
        }
        if (status(r) == 1002) {
            throw new TicketServer.Refusal("该预约已确认，请联系客服取消");
        }
        r.addProperty("status", 1003);
        r.addProperty("cancelReason", Store.str(param, "reasonVal"));
        r.addProperty("cancelDesc", Store.str(param, "desc"));
        r.addProperty("lastUpdateTime", LocalDateTime.now().format(Store.TIME));
    }

    /**
     * reservationId: the reservation; vehicleList (the vehicles assigned); stationsMap: the stops
     * out (singleStations) and back (backStations), stopType 0 boarding, 1 alighting; the
     * balances of the legs once vehicles are chosen and their payment states once confirmed
     * (1 unpaid, 3 paid).
     */
    void details(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject r = reservation(param);
        JsonObject trip = trip(r);
        boolean back = trip.get("isReturnTrip").getAsInt() == 1;
        answer.add("reservation", out(r));
        answer.add("vehicleList", r.getAsJsonArray("vehicleList").deepCopy());
        JsonObject stations = new JsonObject();
        stations.add("singleStations", stops(Store.str(trip, "origin"), Store.str(trip, "destination")));
        if (back) {
            stations.add("backStations", stops(Store.str(trip, "destination"), Store.str(trip, "origin")));
        }
        answer.add("stationsMap", stations);
        long advance = r.get("advancePayment").getAsLong();
        boolean priced = !Store.str(r, "vehicles").isEmpty();
        answer.addProperty("onewayRetainage", priced ? String.valueOf(r.get("goPrice").getAsLong() - advance) : "");
        answer.addProperty("twowayRetainage", priced && back ? Store.str(r, "backPrice") : "");
        boolean confirmed = status(r) == 1002;
        int orderStatus = orderStatus(r);
        answer.addProperty("advancePaymentStatus", confirmed ? (orderStatus == 1001 ? "1" : "3") : "");
        answer.addProperty("onewayStatus", confirmed ? (orderStatus == 1012 || orderStatus == 1005 ? "3" : "1") : "");
        answer.addProperty("twowayStatus", confirmed && back ? (orderStatus == 1005 ? "3" : "1") : "");
    }

    /**
     * For torder.pay: the session member's reservation whose orderTransNo is transNo, as a new
     * order to pay (transNo, sCityName, eCityName, price: the amount due now: the advance, the
     * outward or the return balance; no orderItemList entries); null when transNo names none;
     * refused when nothing is due.
     */
    static JsonObject charge(Store store, JsonObject param) throws TicketServer.Refusal {
        JsonObject member = store.sessions.get(Store.str(param, "userSessionId"));
        for (JsonObject r : store.reservations) {
            if (member != null && Store.str(r, "userId").equals(Store.str(member, "member_id"))
                    && Store.str(r, "orderTransNo").equals(Store.str(param, "transNo"))) {
                if (status(r) == 1003) {
                    throw new TicketServer.Refusal("该预约已取消");
                }
                long due;
                if (status(r) == 1002 && orderStatus(r) == 1001) {
                    due = r.get("advancePayment").getAsLong();
                } else if (status(r) == 1002 && orderStatus(r) == 1003) {
                    due = r.get("goPrice").getAsLong() - r.get("advancePayment").getAsLong();
                } else if (status(r) == 1002 && orderStatus(r) == 1012) {
                    due = r.get("backPrice").getAsLong();
                } else {
                    throw new TicketServer.Refusal("该预约当前无需支付");
                }
                JsonObject order = new JsonObject();
                order.addProperty("transNo", Store.str(r, "orderTransNo"));
                order.addProperty("sCityName", Store.str(trip(r), "originRegion"));
                order.addProperty("eCityName", Store.str(trip(r), "destinationRegion"));
                order.addProperty("price", due);
                order.add("orderItemList", new JsonArray());
                return order;
            }
        }
        return null;
    }

    private static JsonArray stops(String from, String to) {
        JsonArray list = new JsonArray();
        for (String[] stop : new String[][]{{from, "0"}, {to, "1"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("stopName", stop[0]);
            o.addProperty("stopType", stop[1]);
            list.add(o);
        }
        return list;
    }
}
