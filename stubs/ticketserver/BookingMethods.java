/*
 * Replacement of the ticketing server: booking a trip's tickets (the order screen).
 */
package ticketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * zte.ttrainservices.trip.tripinstdetail (a trip instance seen from a boarding and a setting-down
 * stop, with the member's default passenger and the insurance products),
 * zte.ttrainservices.trip.seatrandom (free seats picked at random),
 * zte.torderservices.torder.buyCheck, zte.torderservices.torder.save (an order in Store.orders, its
 * seats sold), zte.torderservices.torder.change (a ticket changed to another trip),
 * zte.torderservices.torder.qryOrderInsurance (an order's policies), and the order screen's price:
 * com.ztesoft.net.mall.core.busi.req.orderactivitypayreq and com.ztesoft.net.service.cancelCoupon
 * (lets go the coupon that usecouponautoreq held for the session, CouponMethods).
 */
class BookingMethods {

    private static final String WEEK = "一二三四五六日";

    private final Store store;

    private BookingMethods(Store store) {
        this.store = store;
    }

    static void register(Map<String, TicketServer.Method> methods, Store store) {
        BookingMethods m = new BookingMethods(store);
        methods.put("zte.ttrainservices.trip.tripinstdetail", m::tripInstDetail);
        methods.put("zte.ttrainservices.trip.seatrandom", m::seatRandom);
        methods.put("zte.torderservices.torder.buyCheck", m::buyCheck);
        methods.put("zte.torderservices.torder.save", m::save);
        methods.put("zte.torderservices.torder.change", m::change);
        methods.put("zte.torderservices.torder.qryOrderInsurance", m::orderInsurance);
        methods.put("com.ztesoft.net.mall.core.busi.req.orderactivitypayreq", m::orderPrice);
        methods.put("com.ztesoft.net.service.cancelCoupon", m::cancelCoupon);
    }

    /** The line's stop with this id: {stop (the line's entry), station, district, city}, or null. */
    private JsonObject stop(JsonObject line, String stopId) {
        for (JsonElement s : line.getAsJsonArray("stops")) {
            if (!Store.str(s.getAsJsonObject(), "stop_id").equals(stopId)) {
                continue;
            }
            Store.Place at = store.place(stopId);
            if (at != null) {
                JsonObject place = new JsonObject();
                place.add("stop", s);
                place.add("station", at.station);
                place.add("district", at.district);
                place.add("city", at.city);
                return place;
            }
        }
        return null;
    }

    private static JsonObject part(JsonObject place, String key) {
        return place.getAsJsonObject(key);
    }

    private static LocalDateTime at(JsonObject inst, JsonObject place) {
        return TripMethods.at(inst, part(place, "stop"));
    }

    static String week(LocalDate date) {
        return "周" + WEEK.charAt(date.getDayOfWeek().getValue() - 1);
    }

    static String money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static double number(String text) {
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    /** The ticket price of a trip instance: price_type "1" the child price, else the sale price. */
    static double price(JsonObject inst, String priceType) {
        return number(Store.str(inst, "1".equals(priceType) ? "child_price" : "sale_price"));
    }

    /**
     * trip_tick_inst_id (the trip instance's id, as the trip list gives it; else trip_id and
     * trip_date), on_stop_id, off_stop_id: the trip instance from that boarding to that setting-down
     * stop; list: the member's default passenger; productList / recommendProduct (is_default "1"):
     * the insurance products when is_support_insurance is "yes".
     */
    void tripInstDetail(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject inst = store.tripInst(Store.str(param, "trip_tick_inst_id"));
        if (inst == null) {
            inst = store.tripInst(Store.str(param, "trip_id") + "-" + Store.str(param, "trip_date").replace("-", ""));
        }
        if (inst == null) {
            throw new TicketServer.Refusal("该班次不存在");
        }
        JsonObject line = store.line(Store.str(inst, "line_id"));
        JsonObject on = stop(line, Store.str(param, "on_stop_id"));
        JsonObject off = stop(line, Store.str(param, "off_stop_id"));
        if (on == null || off == null) {
            throw new TicketServer.Refusal("该班次不经过所选站点");
        }
        LocalDate date = LocalDate.parse(Store.str(inst, "trip_date"));
        answer.addProperty("trip_id", Store.str(inst, "trip_id"));
        answer.addProperty("trip_inst_id", Store.str(inst, "trip_inst_id"));
        answer.addProperty("trip_tick_inst_id", Store.str(inst, "trip_inst_id"));
        answer.addProperty("seat_inst_id", Store.str(inst, "trip_inst_id"));
        answer.addProperty("trip_code", Store.str(inst, "trip_code"));
        answer.addProperty("trip_date", date.toString());
        answer.addProperty("trip_type", Store.str(line, "trip_type"));
        answer.addProperty("depart_time", Store.str(inst, "depart_time"));
        answer.addProperty("cn_mmdd", date.getMonthValue() + "月" + date.getDayOfMonth() + "日");
        answer.addProperty("cn_weekday", week(date));
        answer.addProperty("line_name", Store.str(line, "line_name"));
        answer.addProperty("company_id", Store.str(line, "company_id"));
        answer.addProperty("company_name", Store.str(line, "company_name"));
        answer.addProperty("real_company_name", Store.str(line, "company_name"));
        answer.addProperty("service_phone", Store.str(line, "service_phone"));
        answer.addProperty("car_num", "");
        answer.addProperty("area_id", Store.str(part(on, "district"), "district_code"));
        answer.addProperty("area_name", Store.str(part(on, "district"), "district_name"));
        for (String side : new String[]{"on", "off"}) {
            JsonObject place = "on".equals(side) ? on : off;
            answer.addProperty(side + "_stop_id", Store.str(part(place, "station"), "stop_id"));
            answer.addProperty(side + "_stop_name", Store.str(part(place, "station"), "stop_name"));
            answer.addProperty(side + "_stop_time", at(inst, place).toLocalTime().toString());
            answer.addProperty(side + "_stop_type", Store.str(part(place, "stop"), "on_off_flag"));
            answer.addProperty(side + "_city_dis", Store.str(part(place, "city"), "city_name")
                    + Store.str(part(place, "district"), "district_name"));
            answer.addProperty(side + "_latitude", Store.str(part(place, "station"), "latitude"));
            answer.addProperty(side + "_longitude", Store.str(part(place, "station"), "longitude"));
        }
        answer.addProperty("price", Store.str(inst, "sale_price"));
        answer.addProperty("child_price", Store.str(inst, "child_price"));
        answer.addProperty("special_price", "");
        answer.addProperty("ticket_count", String.valueOf(TripMethods.seatsLeft(inst)));
        answer.addProperty("ticket_buy_limit", "5");
        answer.addProperty("pay_type", "2");
        answer.addProperty("use_coupons", "0");
        answer.addProperty("need_real_name_auth", "1");
        answer.addProperty("polic_url", "insurance_notice.html");
        boolean insurance = "yes".equals(Store.str(param, "is_support_insurance")) && !store.insurances.isEmpty();
        answer.addProperty("is_support_insurance", insurance ? "yes" : "no");
        JsonArray products = new JsonArray();
        if (insurance) {
            for (JsonObject p : store.insurances) {
                products.add(p.deepCopy());
                if ("1".equals(Store.str(p, "is_default"))) {
                    answer.add("recommendProduct", p.deepCopy());
                }
            }
        }
        answer.add("productList", products);
        JsonArray list = new JsonArray();
        JsonObject member = store.sessions.get(Store.str(param, "userSessionId"));
        for (JsonObject p : store.passengers) {
            if (member != null && Store.str(p, "mem_id").equals(Store.str(member, "member_id"))
                    && "1".equals(Store.str(p, "is_default"))) {
                list.add(p.deepCopy());
            }
        }
        answer.add("list", list);
    }

    /** trip_inst_id, seat_count: that many free seats of the trip instance, picked at random ("3,17"). */
    void seatRandom(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        store.member(param);
        JsonObject inst = store.tripInst(Store.str(param, "trip_inst_id"));
        if (inst == null) {
            throw new TicketServer.Refusal("该班次不存在");
        }
        int count = (int) number(Store.str(param, "seat_count"));
        List<String> free = new ArrayList<>();
        for (int seat = 1; seat <= inst.get("seats").getAsInt(); seat++) {
            if (!sold(inst).contains(String.valueOf(seat))) {
                free.add(String.valueOf(seat));
            }
        }
        if (count < 1 || free.size() < count) {
            throw new TicketServer.Refusal("余票不足，剩余" + free.size() + "张");
        }
        List<String> seats = new ArrayList<>();
        while (seats.size() < count) {
            seats.add(free.remove(store.random.nextInt(free.size())));
        }
        answer.addProperty("seat_nos", String.join(",", seats));
        answer.addProperty("seat_lock", "0");
        answer.addProperty("seat_lock_msg", "");
        answer.addProperty("seat_mlock_min", "");
    }

    private static Set<String> sold(JsonObject inst) {
        Set<String> sold = new HashSet<>();
        inst.getAsJsonArray("sold").forEach(e -> sold.add(e.getAsString()));
        return sold;
    }

    /** tripCode, tripDate (orderType "0"): refused when the trip has left or has no seat left. */
    void buyCheck(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        store.member(param);
        JsonObject inst = store.tripInsts.stream()
                .filter(t -> Store.str(t, "trip_code").equals(Store.str(param, "tripCode"))
                        && Store.str(t, "trip_date").equals(Store.str(param, "tripDate")))
                .findFirst().orElse(null);
        if (inst == null) {
            throw new TicketServer.Refusal("该班次不存在");
        }
        if (HomeMethods.departure(inst).isBefore(LocalDateTime.now())) {
            throw new TicketServer.Refusal("该班次已发车，请选择其他班次");
        }
        if (TripMethods.seatsLeft(inst) < 1) {
            throw new TicketServer.Refusal("该班次已售罄，请选择其他班次");
        }
    }

    /**
     * torderAddReqs[0]: the order (payMode, payPlat, isBuyInsurance, insurProdId, contactPerson,
     * contactTel) and its torderItems (tripInstId, seatNo, priceType, memberTicketId, memberName,
     * idCard, onStopId, offStopId): a new order in Store.orders, its seats sold. Prices are the
     * trip's; an online order uses the coupon held for the session when it fits the tickets'
     * total, and pays the insurance per ticket. The answer carries transNo and what the chosen
     * payment needs (payInfo for ALIPAY; appid, prepayId... for WZIPAY); an order with nothing to
     * pay online is paid at once.
     */
    void save(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject member = store.member(param);
        JsonObject req = request(param);
        JsonArray items = req.getAsJsonArray("torderItems");
        if (items == null || items.size() == 0) {
            throw new TicketServer.Refusal("请至少选择一位乘客下单");
        }
        JsonObject order = newOrder(member, req, items);
        sell(order);
        boolean online = "2".equals(Store.str(req, "payMode"));
        String session = Store.str(param, "userSessionId");
        double total = 0;
        for (JsonElement e : order.getAsJsonArray("orderItemList")) {
            total += number(Store.str(e.getAsJsonObject(), "dealPrice"));
        }
        JsonObject coupon = online ? CouponMethods.chosen(store, session) : null;
        if (coupon != null && CouponMethods.fits(coupon, total, System.currentTimeMillis())) {
            CouponMethods.use(store, session);
        } else {
            CouponMethods.release(store, session);
            coupon = null;
        }
        double discount = coupon == null ? 0 : number(Store.str(coupon, "pmt_solution"));
        JsonObject product = null;
        if (online && "yes".equals(Store.str(req, "isBuyInsurance"))) {
            product = store.insurances.stream()
                    .filter(p -> Store.str(p, "product_id").equals(Store.str(req, "insurProdId"))).findFirst().orElse(null);
        }
        double fee = product == null ? 0 : number(Store.str(product, "product_price"));
        int n = 0;
        for (JsonElement e : order.getAsJsonArray("orderItemList")) {
            JsonObject item = e.getAsJsonObject();
            n++;
            item.addProperty("insuranceFee", money(fee));
            item.addProperty("insuranceCount", product == null ? "0" : "1");
            item.addProperty("insuranceAmount", money(fee));
            item.addProperty("insuranceDcAmount", "0.00");
            item.addProperty("policyNo", product == null ? "" : "PN" + Store.str(order, "transNo") + n);
            item.addProperty("totalDealPrice", money(number(Store.str(item, "dealPrice")) + fee));
        }
        double pay = Math.max(0, total - discount) + fee * n;
        order.addProperty("totalAmount", money(total));
        order.addProperty("couponAmount", money(Math.min(discount, total)));
        order.addProperty("cpnsId", Store.str(coupon, "cpns_id"));
        order.addProperty("insurProdId", Store.str(product, "product_id"));
        order.addProperty("insuranceFee", money(fee));
        order.addProperty("insuranceCount", String.valueOf(product == null ? 0 : n));
        order.addProperty("insuranceAmount", money(fee * n));
        order.addProperty("insuranceDcAmount", "0.00");
        order.addProperty("price", money(pay));
        order.addProperty("dealAmount", money(pay));
        order.addProperty("realAmount", money(pay));
        order.addProperty("totalDealPrice", money(pay));
        payment(order, pay, answer);
        store.orders.add(order);
    }

    private static JsonObject request(JsonObject param) throws TicketServer.Refusal {
        JsonArray reqs = param.getAsJsonArray("torderAddReqs");
        if (reqs == null || reqs.size() == 0) {
            throw new TicketServer.Refusal("订单信息不完整");
        }
        return reqs.get(0).getAsJsonObject();
    }

    /** Refused when a seat is taken; else the order's seats go into their trip instances' "sold". */
    private void sell(JsonObject order) throws TicketServer.Refusal {
        Set<String> seen = new HashSet<>();
        for (JsonElement e : order.getAsJsonArray("orderItemList")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject inst = store.tripInst(Store.str(item, "tripInstId"));
            int seat = (int) number(Store.str(item, "seatNO"));
            if (seat < 1 || seat > inst.get("seats").getAsInt() || sold(inst).contains(String.valueOf(seat))
                    || !seen.add(Store.str(item, "tripInstId") + "/" + seat)) {
                throw new TicketServer.Refusal(seat + "号座位已售出，请重新下单");
            }
        }
        for (JsonElement e : order.getAsJsonArray("orderItemList")) {
            JsonObject item = e.getAsJsonObject();
            store.tripInst(Store.str(item, "tripInstId")).getAsJsonArray("sold").add(Store.str(item, "seatNO"));
        }
    }

    /**
     * Puts what the order's payment needs into the answer: nothing to pay online or on the bus:
     * returnCode FINISH (online: paid at once) or SUCCESS (on the bus); else the pay request of
     * its payPlat, to be paid through the WeChat / Alipay app.
     */
    private void payment(JsonObject order, double pay, JsonObject answer) {
        String transNo = Store.str(order, "transNo");
        answer.addProperty("transNo", transNo);
        boolean online = "2".equals(Store.str(order, "payMode"));
        if (online && pay <= 0) {
            paid(order, "3");
            answer.addProperty("returnCode", "FINISH");
        } else if (!online) {
            answer.addProperty("returnCode", "SUCCESS");
        } else if ("ALIPAY".equals(Store.str(order, "payPlat"))) {
            String info = "partner=\"ticketserver\"&out_trade_no=\"" + transNo + "\"&subject=\""
                    + Store.str(order, "sCityName") + "-" + Store.str(order, "eCityName") + "\"&total_fee=\"" + money(pay) + "\"";
            answer.addProperty("payInfo", info + "&sign_type=\"SHA256\"&sign=\"" + digest(info) + "\"");
            answer.addProperty("returnCode", "SUCCESS");
        } else {
            String nonce = Long.toHexString(store.random.nextLong());
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            answer.addProperty("appid", "wxticketserver");
            answer.addProperty("partnerId", "ticketserver");
            answer.addProperty("prepayId", "wx" + transNo);
            answer.addProperty("noncestr", nonce);
            answer.addProperty("timestamp", timestamp);
            answer.addProperty("appPackage", "Sign=WXPay");
            answer.addProperty("appSign", digest("wx" + transNo + nonce + timestamp + money(pay)));
            answer.addProperty("returnCode", "SUCCESS");
        }
    }

    /** The order and its tickets take this payStatus. */
    static void paid(JsonObject order, String payStatus) {
        order.addProperty("payStatus", payStatus);
        order.getAsJsonArray("orderItemList").forEach(e -> e.getAsJsonObject().addProperty("payStatus", payStatus));
    }

    private static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new unpaid order of the member from the request's items (see Store.orders), not yet kept. */
    private JsonObject newOrder(JsonObject member, JsonObject req, JsonArray items) throws TicketServer.Refusal {
        JsonObject first = items.get(0).getAsJsonObject();
        JsonObject inst = store.tripInst(Store.str(first, "tripInstId"));
        if (inst == null) {
            throw new TicketServer.Refusal("该班次不存在");
        }
        JsonObject line = store.line(Store.str(inst, "line_id"));
        JsonObject on = stop(line, Store.str(first, "onStopId"));
        JsonObject off = stop(line, Store.str(first, "offStopId"));
        if (on == null || off == null) {
            throw new TicketServer.Refusal("该班次不经过所选站点");
        }
        LocalDate date = LocalDate.parse(Store.str(inst, "trip_date"));
        String now = LocalDateTime.now().format(Store.TIME);
        String orderId = "O" + (1001 + store.orders.size());
        JsonObject order = new JsonObject();
        order.addProperty("member_id", Store.str(member, "member_id"));
        order.addProperty("mobile", Store.str(member, "mobile"));
        order.addProperty("orderId", orderId);
        order.addProperty("transNo", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + orderId.substring(1));
        order.addProperty("createTime", now);
        order.addProperty("lastUpdateTime", now);
        order.addProperty("orderDesc", Store.str(req, "orderdesc"));
        order.addProperty("state", "00A");
        order.addProperty("status", "00A");
        order.addProperty("tripStatus", "1");
        order.addProperty("isDepart", "0");
        order.addProperty("isTimeout", "0");
        order.addProperty("agentState", "N");
        order.addProperty("otherSysIsCancel", "0");
        order.addProperty("operType", Store.str(req, "orderType"));
        order.addProperty("payMode", Store.str(req, "payMode"));
        order.addProperty("payPlat", Store.str(req, "payPlat"));
        order.addProperty("payStatus", "1");
        order.addProperty("ticketNum", String.valueOf(items.size()));
        order.addProperty("isSelectSeat", "0");
        order.addProperty("areaId", Store.str(part(on, "district"), "district_code"));
        order.addProperty("tripInstId", Store.str(inst, "trip_inst_id"));
        order.addProperty("tripType", Store.str(line, "trip_type"));
        order.addProperty("tripDate", date.toString());
        order.addProperty("classDay", date.toString());
        order.addProperty("week", week(date));
        order.addProperty("startTime", at(inst, on).toLocalTime().toString());
        order.addProperty("endTime", at(inst, off).toLocalTime().toString());
        order.addProperty("car_num", "");
        order.addProperty("sCityName", Store.str(part(on, "city"), "city_name"));
        order.addProperty("eCityName", Store.str(part(off, "city"), "city_name"));
        order.addProperty("onStopName", Store.str(part(on, "station"), "stop_name"));
        order.addProperty("onStopAddress", Store.str(part(on, "station"), "stop_address"));
        order.addProperty("offStopName", Store.str(part(off, "station"), "stop_name"));
        order.addProperty("onContactTel", Store.str(line, "service_phone"));
        order.addProperty("lat", Store.str(part(on, "station"), "latitude"));
        order.addProperty("lng", Store.str(part(on, "station"), "longitude"));
        order.addProperty("gdLat", Store.str(part(on, "station"), "latitude"));
        order.addProperty("gdLng", Store.str(part(on, "station"), "longitude"));
        order.addProperty("companyId", Store.str(line, "company_id"));
        order.addProperty("companyName", Store.str(line, "company_name"));
        order.addProperty("servicePhone", Store.str(line, "service_phone"));
        order.addProperty("guideTelNo", Store.str(line, "service_phone"));
        order.addProperty("userName", Store.str(req, "contactPerson"));
        order.addProperty("contactTel", Store.str(req, "contactTel"));
        order.addProperty("changeOffTime", HomeMethods.departure(inst).minusHours(2).format(Store.TIME));
        order.addProperty("refundOffTime", HomeMethods.departure(inst).minusHours(2).format(Store.TIME));
        JsonArray list = new JsonArray();
        for (JsonElement e : items) {
            JsonObject in = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("orderItemId", orderId + "-" + (list.size() + 1));
            item.addProperty("memTicketId", Store.str(in, "memberTicketId"));
            item.addProperty("memName", Store.str(in, "memberName"));
            item.addProperty("idCard", Store.str(in, "idCard"));
            item.addProperty("priceType", "1".equals(Store.str(in, "priceType")) ? "1" : "0");
            item.addProperty("seatNO", Store.str(in, "seatNo"));
            item.addProperty("dealPrice", money(price(inst, Store.str(in, "priceType"))));
            item.addProperty("operType", "0");
            item.addProperty("payStatus", "1");
            item.addProperty("payMode", Store.str(req, "payMode"));
            item.addProperty("relId", Store.str(in, "relId"));
            for (String key : new String[]{"tripInstId", "tripType", "classDay", "week", "startTime", "endTime",
                    "sCityName", "eCityName", "onStopName", "offStopName", "isDepart", "agentState", "otherSysIsCancel"}) {
                item.add(key, order.get(key));
            }
            item.addProperty("tripId", Store.str(inst, "trip_id"));
            item.addProperty("tripCode", Store.str(inst, "trip_code"));
            item.addProperty("classDayStr", date.getMonthValue() + "月" + date.getDayOfMonth() + "日");
            item.addProperty("carNum", "");
            item.addProperty("sCityCode", Store.str(part(on, "city"), "city_code"));
            item.addProperty("eCityCode", Store.str(part(off, "city"), "city_code"));
            item.addProperty("onStopId", Store.str(part(on, "station"), "stop_id"));
            item.addProperty("onDistrictCode", Store.str(part(on, "district"), "district_code"));
            item.addProperty("onDistrictName", Store.str(part(on, "district"), "district_name"));
            item.addProperty("offStopId", Store.str(part(off, "station"), "stop_id"));
            item.addProperty("offDistrictCode", Store.str(part(off, "district"), "district_code"));
            item.addProperty("offDistrictName", Store.str(part(off, "district"), "district_name"));
            item.addProperty("handingFee", 0);
            item.addProperty("deductionAmount", 0);
            item.addProperty("payBalance", 0);
            item.addProperty("refundBalance", 0);
            item.addProperty("checkStatus", "0");
            item.addProperty("operStatus", "");
            item.addProperty("otherSysIsChange", "0");
            list.add(item);
        }
        order.add("orderItemList", list);
        return order;
    }

    /**
     * torderAddReqs[0] with one torderItem whose relId names the member's ticket to change: a new
     * order for the new trip and seat (the old ticket's passenger and insurance), the old ticket
     * changed (operStatus "changed") and its seat free again. The old ticket's price is set
     * against the new one: more to pay online gives a pay request, less is refunded
     * (returnCode SUCCESS without one; for an Alipay ticket, payInfo is the unsigned refund_fee),
     * the same is FINISH.
     */
    void change(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject member = store.member(param);
        JsonObject req = request(param);
        JsonArray items = req.getAsJsonArray("torderItems");
        JsonObject[] old = items == null || items.size() != 1 ? null
                : store.ticket(member, Store.str(items.get(0).getAsJsonObject(), "relId"));
        if (old == null || "changed".equals(Store.str(old[1], "operStatus")) || !"0".equals(Store.str(old[1], "operType"))) {
            throw new TicketServer.Refusal("该车票不能改签");
        }
        JsonObject order = newOrder(member, req, items);
        JsonObject item = order.getAsJsonArray("orderItemList").get(0).getAsJsonObject();
        double balance = number(Store.str(item, "dealPrice")) - number(Store.str(old[1], "dealPrice"));
        for (String key : new String[]{"insuranceFee", "insuranceCount", "insuranceAmount", "insuranceDcAmount", "policyNo"}) {
            item.add(key, old[1].get(key));
        }
        item.addProperty("deductionAmount", number(Store.str(old[1], "dealPrice")));
        item.addProperty("payBalance", balance);
        item.addProperty("refundBalance", Math.max(0, -balance));
        item.addProperty("totalDealPrice", money(number(Store.str(item, "dealPrice")) + number(Store.str(old[1], "insuranceFee"))));
        for (String key : new String[]{"insurProdId", "insuranceFee"}) {
            order.add(key, old[0].get(key));
        }
        order.addProperty("insuranceCount", Store.str(old[1], "insuranceCount"));
        order.addProperty("insuranceAmount", Store.str(old[1], "insuranceAmount"));
        order.addProperty("totalAmount", Store.str(item, "dealPrice"));
        order.addProperty("couponAmount", "0.00");
        order.addProperty("cpnsId", "");
        double pay = Math.max(0, balance);
        order.addProperty("price", money(pay));
        order.addProperty("dealAmount", money(pay));
        order.addProperty("realAmount", money(pay));
        order.addProperty("totalDealPrice", money(pay));
        sell(order);
        JsonObject oldInst = store.tripInst(Store.str(old[1], "tripInstId"));
        JsonArray sold = new JsonArray();
        oldInst.getAsJsonArray("sold").forEach(s -> {
            if (!s.getAsString().equals(Store.str(old[1], "seatNO"))) {
                sold.add(s);
            }
        });
        oldInst.add("sold", sold);
        old[1].addProperty("operStatus", "changed");
        old[1].addProperty("otherSysIsChange", "1");
        old[0].addProperty("lastUpdateTime", LocalDateTime.now().format(Store.TIME));
        if (balance <= 0) {
            paid(order, Store.str(old[1], "payStatus"));
        }
        if (balance > 0) {
            payment(order, pay, answer);
        } else {
            answer.addProperty("transNo", Store.str(order, "transNo"));
            answer.addProperty("returnCode", balance == 0 ? "FINISH" : "SUCCESS");
            if (balance < 0 && "ALIPAY".equals(Store.str(order, "payPlat"))) {
                answer.addProperty("payInfo", "refund_fee=\"" + money(-balance) + "\""); // a refund: nothing to sign
            }
        }
        store.orders.add(order);
    }

    /** orderId (the member's): its policies, one per insured ticket; insuranceType 0 (2 yuan) or 1 (3 yuan). */
    void orderInsurance(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject member = store.member(param);
        JsonObject order = store.orders.stream()
                .filter(o -> Store.str(o, "orderId").equals(Store.str(param, "orderId"))
                        && Store.str(o, "member_id").equals(Store.str(member, "member_id")))
                .findFirst().orElse(null);
        if (order == null) {
            throw new TicketServer.Refusal("订单不存在");
        }
        double fee = number(Store.str(order, "insuranceFee"));
        answer.addProperty("insuranceType", fee == 2 ? "0" : fee == 3 ? "1" : "");
        answer.addProperty("count", Store.str(order, "insuranceCount"));
        answer.addProperty("totalAmount", Store.str(order, "insuranceAmount"));
        answer.addProperty("policUrl", "insurance_notice.html");
        JsonArray list = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("orderItemList")) {
            if (!Store.str(e.getAsJsonObject(), "policyNo").isEmpty()) {
                JsonObject policy = new JsonObject();
                policy.addProperty("passengerName", Store.str(e.getAsJsonObject(), "memName"));
                policy.addProperty("policyNo", Store.str(e.getAsJsonObject(), "policyNo"));
                list.add(policy);
            }
        }
        answer.add("insuranceList", list);
    }

    /**
     * orderItemBusiReq (goods_id: the trip instance, price_type), payMode, orderType (0 booking,
     * 1 change of orderItemIds): orderActivityReq.orderprice with the tickets' originalPrice, the
     * discount of the coupon held for the session (online, when it fits) and orderPayPrice; for a
     * change the old ticket's price (deductionAmount), the balance and the old insurance.
     */
    void orderPrice(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject member = store.member(param);
        String session = Store.str(param, "userSessionId");
        double original = 0;
        JsonArray itemPrices = new JsonArray();
        JsonArray items = param.has("orderItemBusiReq") ? param.getAsJsonArray("orderItemBusiReq") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject in = e.getAsJsonObject();
            JsonObject inst = store.tripInst(Store.str(in, "goods_id"));
            if (inst == null) {
                throw new TicketServer.Refusal("该班次不存在");
            }
            double price = price(inst, Store.str(in, "price_type"));
            original += price;
            JsonObject p = new JsonObject();
            p.addProperty("goods_id", Store.str(inst, "trip_inst_id"));
            p.addProperty("seq", String.valueOf(itemPrices.size() + 1));
            p.addProperty("goodsPrice", price);
            p.addProperty("goodsPayPrice", price);
            p.addProperty("discountPrice", 0);
            p.addProperty("goodsDiscountPrice", 0);
            itemPrices.add(p);
        }
        JsonObject price = new JsonObject();
        JsonObject req = new JsonObject();
        price.addProperty("originalPrice", original);
        price.add("orderItemPrices", itemPrices);
        if ("1".equals(Store.str(param, "orderType"))) {
            JsonObject[] old = store.ticket(member, Store.str(param, "orderItemIds"));
            if (old == null) {
                throw new TicketServer.Refusal("该车票不能改签");
            }
            double deduction = number(Store.str(old[1], "dealPrice"));
            double balance = original - deduction;
            price.addProperty("deductionAmount", deduction);
            price.addProperty("handingFee", 0);
            price.addProperty("insuranceBalance", number(Store.str(old[1], "insuranceFee")));
            price.addProperty("payBalance", Math.max(0, balance));
            price.addProperty("refundBalance", Math.max(0, -balance));
            price.addProperty("discountPrice", 0);
            price.addProperty("orderPayPrice", balance);
        } else {
            JsonObject coupon = "2".equals(Store.str(param, "payMode")) ? CouponMethods.chosen(store, session) : null;
            double discount = coupon != null && CouponMethods.fits(coupon, original, System.currentTimeMillis())
                    ? Math.min(original, number(Store.str(coupon, "pmt_solution"))) : 0;
            price.addProperty("discountPrice", discount);
            price.addProperty("orderDiscountPrice", discount);
            price.addProperty("orderPayPrice", original - discount);
            if (discount > 0) {
                req.addProperty("cpns_id", Store.str(coupon, "cpns_id"));
                req.addProperty("pmt_id", Store.str(coupon, "pmt_id"));
                req.addProperty("coupon_code", Store.str(coupon, "memc_code"));
            }
        }
        req.addProperty("member_id", Store.str(member, "member_id"));
        req.add("orderprice", price);
        answer.add("orderActivityReq", req);
    }

    /** Lets go the coupon held for the session. */
    void cancelCoupon(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        store.member(param);
        CouponMethods.release(store, Store.str(param, "userSessionId"));
    }
}
