/*
 * Replacement of the ticketing server: the methods that a trip's detail, its share offer and its
 * seat map call.
 */
package ticketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * zte.ttrainservices.trip.tripdetail (a trip instance seen from a boarding and a setting-down stop,
 * with all the stops of its line), zte.params.promotion.req.activityshareqryreq (the share offer of
 * the trip's company and whether the member may share or use it),
 * zte.memberServer.member.memberactivitycondaddreq (a member's share counted against the offer's
 * limit), zte.ttrainservices.trip.tripinstseat (the seat map of a trip instance with the seats
 * taken) and zte.ttrainservices.trip.seatSelect (an order's tickets moved to the seats chosen on
 * the map).
 */
class TripDetailMethods {

    /** Seats in a row of the map: two, the aisle, two; the last row has five. */
    static final int COLUMNS = 5;
    static final int AISLE = 2;

    private final Store store;

    private TripDetailMethods(Store store) {
        this.store = store;
    }

    static void register(Map<String, TicketServer.Method> methods, Store store) {
        TripDetailMethods m = new TripDetailMethods(store);
        methods.put("zte.ttrainservices.trip.tripdetail", m::tripDetail);
        methods.put("zte.params.promotion.req.activityshareqryreq", m::activityShare);
        methods.put("zte.memberServer.member.memberactivitycondaddreq", m::shareDone);
        methods.put("zte.ttrainservices.trip.tripinstseat", m::seats);
        methods.put("zte.ttrainservices.trip.seatSelect", m::selectSeats);
    }

    JsonObject tripInst(String tripInstId) throws TicketServer.Refusal {
        JsonObject inst = store.tripInst(tripInstId);
        if (inst == null) {
            throw new TicketServer.Refusal("班次不存在");
        }
        return inst;
    }

    /** The share offer of a company (seed share_activities), or null. */
    JsonObject shareActivity(String companyId) {
        for (JsonObject a : store.shareActivities) {
            if (Store.str(a, "company_id").equals(companyId)) {
                return a;
            }
        }
        return null;
    }

    /** How often the member has shared for the offer (kept on the member as share_times). */
    static int shareTimes(JsonObject member, String pmtId) {
        JsonObject times = member == null ? null : member.getAsJsonObject("share_times");
        return times == null || !times.has(pmtId) ? 0 : times.get(pmtId).getAsInt();
    }

    /**
     * trip_tick_inst_id, begin_stop_id, end_stop_id: trip_info (the trip from those stops: times,
     * seats left, price the sale price, res_price the list price, sale_price the share price when
     * the company has a share offer) and trip_area_stops (every stop of the line with its
     * district, on_off_flag and time).
     */
    void tripDetail(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject inst = tripInst(Store.str(param, "trip_tick_inst_id"));
        JsonObject line = store.line(Store.str(inst, "line_id"));
        JsonObject on = null;
        JsonObject off = null;
        JsonArray stops = new JsonArray();
        for (JsonElement e : line.getAsJsonArray("stops")) {
            JsonObject stop = e.getAsJsonObject();
            Store.Place place = store.place(Store.str(stop, "stop_id"));
            if (Store.str(stop, "stop_id").equals(Store.str(param, "begin_stop_id")) && TripMethods.boards(stop)) {
                on = stop;
            } else if (Store.str(stop, "stop_id").equals(Store.str(param, "end_stop_id")) && TripMethods.setsDown(stop)) {
                off = stop;
            }
            JsonObject item = new JsonObject();
            item.addProperty("stop_id", Store.str(place.station, "stop_id"));
            item.addProperty("stop_name", Store.str(place.station, "stop_name"));
            item.addProperty("stop_address", Store.str(place.station, "stop_address"));
            item.addProperty("latitude", Store.str(place.station, "latitude"));
            item.addProperty("longitude", Store.str(place.station, "longitude"));
            item.addProperty("district", Store.str(place.district, "district_code"));
            item.addProperty("district_name", Store.str(place.district, "district_name"));
            item.addProperty("on_off_flag", Store.str(stop, "on_off_flag"));
            item.addProperty("stop_time", TripMethods.at(inst, stop).toLocalTime().toString());
            item.addProperty("stop_contact", Store.str(place.station, "stop_contact"));
            item.addProperty("stop_contact_phone", Store.str(place.station, "stop_contact_phone"));
            item.addProperty("stop_pic", "");
            stops.add(item);
        }
        if (on == null || off == null) {
            throw new TicketServer.Refusal("该班次不经停所选站点");
        }
        JsonObject share = shareActivity(Store.str(line, "company_id"));
        JsonObject t = TripMethods.trip(store, line, inst, List.of(on), List.of(off));
        t.addProperty("pmt_id", Store.str(share, "pmt_id"));
        t.addProperty("sale_price", share == null ? "" : String.format("%.2f",
                inst.get("sale_price").getAsDouble() - share.get("pmt_solution").getAsDouble()));
        t.addProperty("sale_label", share == null ? "" : Store.str(share, "pmt_name"));
        answer.add("trip_info", t);
        answer.add("trip_area_stops", stops);
    }

    /**
     * company_id (goods_id: the trip instance): activityPmt, the company's share offer;
     * canShare "yes" while the member (or a visitor) has shared it fewer than limit_times;
     * canUsed "yes" once the logged-in member has shared it. Both "no" without an offer.
     */
    void activityShare(JsonObject param, JsonObject answer) {
        JsonObject share = shareActivity(Store.str(param, "company_id"));
        JsonObject member = store.sessions.get(Store.str(param, "userSessionId"));
        int times = share == null ? 0 : shareTimes(member, Store.str(share, "pmt_id"));
        answer.addProperty("canShare", share != null && times < share.get("limit_times").getAsInt() ? "yes" : "no");
        answer.addProperty("canUsed", share != null && times > 0 ? "yes" : "no");
        if (share != null) {
            JsonObject pmt = share.deepCopy();
            pmt.remove("company_id");
            pmt.remove("limit_times");
            answer.add("activityPmt", pmt);
        }
    }

    /**
     * A logged-in member's share for pmt_id: counted, refused once limit_times are reached;
     * app_times (the count so far) and limit_times.
     */
    void shareDone(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject member = store.member(param);
        JsonObject share = Store.first(store.shareActivities, "pmt_id", Store.str(param, "pmt_id"));
        if (share == null) {
            throw new TicketServer.Refusal("活动不存在");
        }
        String pmtId = Store.str(share, "pmt_id");
        int times = shareTimes(member, pmtId);
        int limit = share.get("limit_times").getAsInt();
        if (times >= limit) {
            throw new TicketServer.Refusal("分享次数已达上限");
        }
        if (!member.has("share_times")) {
            member.add("share_times", new JsonObject());
        }
        member.getAsJsonObject("share_times").addProperty(pmtId, times + 1);
        answer.addProperty("app_times", String.valueOf(times + 1));
        answer.addProperty("limit_times", String.valueOf(limit));
    }

    /** A trip instance's seat numbers, 1 to its seat count, in map order: rows of two, aisle, two; the last row five wide. */
    static List<List<String>> rows(int seats) {
        List<List<String>> rows = new ArrayList<>();
        int no = 1;
        while (no <= seats) {
            int left = seats - no + 1;
            List<String> row = new ArrayList<>();
            for (int col = 0; col < COLUMNS; col++) {
                row.add((col != AISLE || left == COLUMNS) && no <= seats ? String.valueOf(no++) : "");
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * trip_inst_id, area_id: trip_code, max_en_seat_count (the bus's seats), en_seat_count (seats
     * left), seat_info_obj (col_num and seat_row, each with seat_col: no, seatStatus "1" when
     * taken, "" for the aisle) and select_flag (seat number to "1" for every seat taken).
     */
    void seats(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject inst = tripInst(Store.str(param, "trip_inst_id"));
        JsonArray sold = inst.getAsJsonArray("sold");
        JsonObject taken = new JsonObject();
        for (JsonElement s : sold) {
            taken.addProperty(s.getAsString(), "1");
        }
        JsonArray seatRows = new JsonArray();
        for (List<String> row : rows(inst.get("seats").getAsInt())) {
            JsonArray cols = new JsonArray();
            for (String no : row) {
                JsonObject col = new JsonObject();
                col.addProperty("area_id", Store.str(param, "area_id"));
                col.addProperty("no", no);
                col.addProperty("seat_area_name", "");
                col.addProperty("seatStatus", taken.has(no) ? "1" : "0");
                col.addProperty("type", no.isEmpty() ? "0" : "1");
                cols.add(col);
            }
            JsonObject seatRow = new JsonObject();
            seatRow.add("seat_col", cols);
            seatRows.add(seatRow);
        }
        JsonObject info = new JsonObject();
        info.addProperty("col_num", COLUMNS);
        info.add("seat_row", seatRows);
        answer.addProperty("trip_code", Store.str(inst, "trip_code"));
        answer.addProperty("max_en_seat_count", Store.str(inst, "seats"));
        answer.addProperty("en_seat_count", String.valueOf(TripMethods.seatsLeft(inst)));
        answer.add("seat_info_obj", info);
        answer.add("select_flag", taken);
    }

    /**
     * trip_inst_id, order_id (an order of Store.orders), seat_nos (comma separated, one for each of
     * the order's tickets on the trip): the tickets give up their seats (seatNO) and take the
     * chosen ones in turn, which are taken (sold) from then on; the order's isSelectSeat is "1".
     * Refused for an unknown order, another number of seats, a seat not on the bus or taken by
     * someone else.
     */
    void selectSeats(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject inst = tripInst(Store.str(param, "trip_inst_id"));
        JsonObject order = store.orders.stream()
                .filter(o -> Store.str(o, "orderId").equals(Store.str(param, "order_id"))).findFirst().orElse(null);
        if (order == null) {
            throw new TicketServer.Refusal("订单不存在");
        }
        List<JsonObject> tickets = new ArrayList<>();
        JsonArray own = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("orderItemList")) {
            JsonObject item = e.getAsJsonObject();
            if (Store.str(item, "tripInstId").equals(Store.str(inst, "trip_inst_id")) && !"changed".equals(Store.str(item, "operStatus"))) {
                tickets.add(item);
                own.add(Store.str(item, "seatNO"));
            }
        }
        String[] nos = Store.str(param, "seat_nos").split(",");
        if (nos.length != tickets.size()) {
            throw new TicketServer.Refusal("选择的座位数量需与购票数相符");
        }
        JsonArray sold = inst.getAsJsonArray("sold");
        for (String no : nos) {
            int n = no.matches("\\d+") ? Integer.parseInt(no) : 0;
            if (n < 1 || n > inst.get("seats").getAsInt()) {
                throw new TicketServer.Refusal("座位" + no + "不存在");
            }
            if (sold.contains(new JsonPrimitive(no)) && !own.contains(new JsonPrimitive(no))) {
                throw new TicketServer.Refusal(no + "号座位已被占用，请重新选择");
            }
        }
        for (JsonElement s : own) {
            sold.remove(s);
        }
        for (int i = 0; i < nos.length; i++) {
            tickets.get(i).addProperty("seatNO", nos[i]);
            sold.add(nos[i]);
        }
        order.addProperty("isSelectSeat", "1");
        answer.addProperty("error_msg", "选座成功");
        answer.addProperty("seat_select", "1");
        answer.addProperty("seat_select_msg", "选座成功");
        answer.addProperty("seat_nos", Store.str(param, "seat_nos"));
    }
}
