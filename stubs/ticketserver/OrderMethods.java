/*
 * Replacement of the ticketing server: the methods of a member's ticket orders, on the orders
 * that zte.torderservices.torder.save and change keep in Store.orders (see there).
 */
package ticketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * zte.torderservices.torder.getOrderList (by type and state), getOrderCount, getOrderDetail,
 * removeOrder, cancel (refund of tickets), changeCheck, pay, validateTicket, waiter.doSign and
 * zte.torderservices.tqorder.contacttel.update.
 *
 * Besides the fields that the save gives an order, status "2" marks an order whose passengers
 * signed in on the bus, and a ticket's checkStatus "2" a ticket that the e-ticket showed (checked).
 * A ticket is live until refunded (operType "3") or changed (operStatus "changed"). The types that
 * the lists ask for: "1" to pay (online, unpaid, not left), "2" to travel (paid or paid on the bus,
 * not signed in, not left), "3" travelled (signed in or left), "4" after sale (no ticket live);
 * "0" all (with no state: the rides to come, live and not left).
 */
class OrderMethods {

    /** The fields of OrderItemListEntity.OrderListEntity that the record keeps as they are. */
    private static final String[] LIST_FIELDS = {"orderId", "transNo", "operType", "createTime", "lastUpdateTime",
            "orderDesc", "state", "agentState", "otherSysIsCancel", "payMode", "payPlat", "payStatus",
            "price", "ticketNum", "areaId", "tripInstId", "tripType", "tripDate", "classDay", "week",
            "startTime", "endTime", "sCityName", "eCityName", "onStopName", "onStopAddress", "offStopName",
            "onContactTel", "lat", "lng", "gdLat", "gdLng"};
    /** The fields of OrderDetailEntity that the record keeps as they are. */
    private static final String[] DETAIL_FIELDS = {"companyId", "companyName", "servicePhone", "guideTelNo",
            "userName", "totalAmount", "dealAmount", "realAmount", "totalDealPrice", "couponAmount",
            "insuranceAmount", "insuranceCount", "insuranceFee", "insuranceDcAmount", "isTimeout",
            "changeOffTime", "refundOffTime"};

    private final Store store;

    private OrderMethods(Store store) {
        this.store = store;
    }

    static void register(Map<String, TicketServer.Method> methods, Store store) {
        OrderMethods m = new OrderMethods(store);
        methods.put("zte.torderservices.torder.getOrderList", m::orderList);
        methods.put("zte.torderservices.torder.getOrderCount", m::orderCount);
        methods.put("zte.torderservices.torder.getOrderDetail", m::orderDetail);
        methods.put("zte.torderservices.tqorder.contacttel.update", m::updateContactTel);
        methods.put("zte.torderservices.torder.removeOrder", m::removeOrder);
        methods.put("zte.torderservices.torder.cancel", m::cancel);
        methods.put("zte.torderservices.torder.changeCheck", m::changeCheck);
        methods.put("zte.torderservices.torder.pay", m::pay);
        methods.put("zte.torderservices.torder.waiter.doSign", m::doSign);
        methods.put("zte.torderservices.torder.validateTicket", m::validateTicket);
        // the order price (BookingMethods) for a refund: orderType 3
        String price = "com.ztesoft.net.mall.core.busi.req.orderactivitypayreq";
        TicketServer.Method booking = methods.get(price);
        methods.put(price, (param, answer) -> {
            if ("3".equals(Store.str(param, "orderType"))) {
                m.refundPrice(param, answer);
            } else {
                booking.answer(param, answer);
            }
        });
    }

    // ---- the member's orders ----

    private List<JsonObject> ordersOf(JsonObject param) throws TicketServer.Refusal {
        JsonObject member = store.member(param);
        return store.orders.stream()
                .filter(o -> Store.str(o, "member_id").equals(Store.str(member, "member_id")))
                .sorted(Comparator.comparing((JsonObject o) -> Store.str(o, "createTime")).reversed())
                .collect(Collectors.toList());
    }

    /** The member's order whose field has the value of the parameter key. */
    private JsonObject order(JsonObject param, String key) throws TicketServer.Refusal {
        for (JsonObject o : ordersOf(param)) {
            if (Store.str(o, key).equals(Store.str(param, key))) {
                return o;
            }
        }
        throw new TicketServer.Refusal("订单不存在");
    }

    /** The member's ticket by its orderItemId: {order, ticket}. */
    private JsonObject[] ticket(JsonObject param, String orderItemId) throws TicketServer.Refusal {
        JsonObject[] ticket = store.ticket(store.member(param), orderItemId);
        if (ticket == null) {
            throw new TicketServer.Refusal("车票不存在");
        }
        return ticket;
    }

    private static List<JsonObject> items(JsonObject order) {
        List<JsonObject> items = new ArrayList<>();
        order.getAsJsonArray("orderItemList").forEach(e -> items.add(e.getAsJsonObject()));
        return items;
    }

    private static boolean live(JsonObject item) {
        return !"3".equals(Store.str(item, "operType")) && !"changed".equals(Store.str(item, "operStatus"));
    }

    private JsonObject tripInst(JsonObject order) {
        return store.tripInst(Store.str(order, "tripInstId"));
    }

    private boolean left(JsonObject order) {
        return HomeMethods.departure(tripInst(order)).isBefore(LocalDateTime.now());
    }

    /** The trip's crew from the seed (car_num, check_code), or null. */
    private JsonObject crew(JsonObject order) {
        JsonElement crew = store.crews.get(Store.str(tripInst(order), "trip_id"));
        return crew == null ? null : crew.getAsJsonObject();
    }

    private static boolean unpaid(JsonObject order) {
        String pay = Store.str(order, "payStatus");
        return "1".equals(pay) || "2".equals(pay) || "4".equals(pay);
    }

    /** An online order still unpaid 5 minutes after it was made (the time that the lists count down). */
    private static boolean timedOut(JsonObject order) {
        return "2".equals(Store.str(order, "payMode")) && unpaid(order)
                && LocalDateTime.parse(Store.str(order, "createTime"), Store.TIME).plusMinutes(5).isBefore(LocalDateTime.now());
    }

    /** The list type ("1" to "4") of a valid order, or "" for an online one left unpaid. */
    private String typeOf(JsonObject order) {
        if (items(order).stream().noneMatch(OrderMethods::live)) {
            return "4";
        }
        if ("2".equals(Store.str(order, "payMode")) && unpaid(order)) {
            return left(order) ? "" : "1";
        }
        return "2".equals(Store.str(order, "status")) || left(order) ? "3" : "2";
    }

    private boolean listed(JsonObject order, String type, String state) {
        if (!state.isEmpty() && !state.equals(Store.str(order, "state"))) {
            return false;
        }
        if ("0".equals(type)) {
            return !state.isEmpty() || "00A".equals(Store.str(order, "state")) && !left(order) && !"4".equals(typeOf(order));
        }
        return "00A".equals(Store.str(order, "state")) && type.equals(typeOf(order));
    }

    private static void touch(JsonObject order) {
        order.addProperty("lastUpdateTime", LocalDateTime.now().format(Store.TIME));
    }

    // ---- lists and detail ----

    /** type, state, pageNo, pageSize: orderList, the newest first. */
    void orderList(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        String type = Store.str(param, "type");
        String state = Store.str(param, "state");
        List<JsonObject> orders = ordersOf(param).stream().filter(o -> listed(o, type, state)).collect(Collectors.toList());
        int size = param.has("pageSize") ? param.get("pageSize").getAsInt() : 10;
        int no = param.has("pageNo") ? param.get("pageNo").getAsInt() : 1;
        JsonArray list = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(no * size, orders.size()); i++) {
            list.add(entry(orders.get(i)));
        }
        answer.add("orderList", list);
    }

    /** An order as the lists show it. */
    private JsonObject entry(JsonObject order) {
        JsonObject e = new JsonObject();
        for (String key : LIST_FIELDS) {
            e.add(key, order.get(key));
        }
        e.addProperty("type", typeOf(order));
        e.addProperty("status", "2".equals(Store.str(order, "status")) ? "2" : "1");
        e.addProperty("isDepart", left(order) ? "1" : "0");
        e.addProperty("tripStatus", left(order) ? "0" : "1");
        e.addProperty("car_num", Store.str(crew(order), "car_num"));
        e.addProperty("isSelectSeat", "1");
        e.addProperty("isTimeout", timedOut(order) ? "1" : "0");
        return e;
    }

    /** notPayCount, notTripCount, tripCount, refunCount: the member's valid orders of types 1 to 4. */
    void orderCount(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        int[] counts = new int[5];
        for (JsonObject o : ordersOf(param)) {
            if ("00A".equals(Store.str(o, "state")) && !typeOf(o).isEmpty()) {
                counts[Integer.parseInt(typeOf(o))]++;
            }
        }
        answer.addProperty("notPayCount", counts[1]);
        answer.addProperty("notTripCount", counts[2]);
        answer.addProperty("tripCount", counts[3]);
        answer.addProperty("refunCount", counts[4]);
    }

    /** orderId: the order's contact, amounts, company and its tickets (orderItemList). */
    void orderDetail(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject order = order(param, "orderId");
        for (String key : DETAIL_FIELDS) {
            answer.add(key, order.get(key));
        }
        answer.addProperty("mobile", Store.str(order, "contactTel"));
        JsonArray list = new JsonArray();
        for (JsonObject item : items(order)) {
            JsonObject i = item.deepCopy();
            i.addProperty("isDepart", left(order) ? "1" : "0");
            i.addProperty("carNum", Store.str(crew(order), "car_num"));
            i.addProperty("checkStatus", "2".equals(Store.str(item, "checkStatus")) ? "2" : "1");
            i.addProperty("operStatus", live(item) ? "1" : "0");
            list.add(i);
        }
        answer.add("orderItemList", list);
    }

    /** orderId, contactTel: the order's new contact phone. */
    void updateContactTel(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject order = order(param, "orderId");
        order.addProperty("contactTel", Store.str(param, "contactTel"));
        touch(order);
    }

    // ---- cancel, refund, change ----

    /** Gives the ticket's seat back to its trip. */
    private void release(JsonObject order, JsonObject item) {
        JsonArray sold = tripInst(order).getAsJsonArray("sold");
        for (int i = sold.size() - 1; i >= 0; i--) {
            if (sold.get(i).getAsString().equals(Store.str(item, "seatNO"))) {
                sold.remove(i);
            }
        }
    }

    /** orderId: an unpaid order is cancelled (state 00X) and its seats are free again. */
    void removeOrder(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject order = order(param, "orderId");
        if (!"00A".equals(Store.str(order, "state"))) {
            throw new TicketServer.Refusal("订单已取消");
        }
        if (!unpaid(order)) {
            throw new TicketServer.Refusal("订单已支付,不能取消");
        }
        order.addProperty("state", "00X");
        order.addProperty("orderDesc", "用户取消订单");
        touch(order);
        for (JsonObject item : items(order)) {
            if (live(item)) {
                release(order, item);
            }
        }
    }

    /** Why the ticket can't be refunded or changed (what) any more, or null. */
    private String closed(JsonObject order, JsonObject item, String what, String offTime) {
        if (!"00A".equals(Store.str(order, "state")) || !live(item)) {
            return "该车票已退票或改签,不能" + what;
        }
        if ("2".equals(Store.str(item, "checkStatus")) || "2".equals(Store.str(order, "status"))) {
            return "该车票已检票,不能" + what;
        }
        if (LocalDateTime.parse(Store.str(order, offTime), Store.TIME).isBefore(LocalDateTime.now())) {
            return "已过" + what + "截止时间" + Store.str(order, offTime);
        }
        return null;
    }

    /**
     * orderItemIds (comma separated): refunds the tickets. A paid ticket's price and insurance are
     * paid back (refundBalance), an unpaid ticket leaves the amount to pay; the seats are free
     * again. An order without a live ticket is refunded (paid) or cancelled (unpaid).
     */
    void cancel(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        List<JsonObject[]> tickets = new ArrayList<>();
        for (String id : Store.str(param, "orderItemIds").split(",")) {
            JsonObject[] t = ticket(param, id.trim());
            String reason = closed(t[0], t[1], "退票", "refundOffTime");
            if (reason != null) {
                throw new TicketServer.Refusal(reason);
            }
            tickets.add(t);
        }
        for (JsonObject[] t : tickets) {
            JsonObject order = t[0];
            JsonObject item = t[1];
            boolean paid = "3".equals(Store.str(item, "payStatus"));
            item.addProperty("operType", "3");
            release(order, item);
            touch(order);
            if (paid) {
                item.addProperty("handingFee", 0);
                item.addProperty("refundBalance", Double.parseDouble(Store.str(item, "totalDealPrice")));
                item.addProperty("payStatus", "5");
            } else {
                String left = String.format("%.2f", Math.max(0, Double.parseDouble(Store.str(order, "price"))
                        - Double.parseDouble(Store.str(item, "totalDealPrice"))));
                for (String key : new String[]{"price", "dealAmount", "realAmount", "totalDealPrice"}) {
                    order.addProperty(key, left);
                }
            }
            if (items(order).stream().noneMatch(OrderMethods::live)) {
                if (paid) {
                    order.addProperty("payStatus", "5");
                } else {
                    order.addProperty("state", "00X");
                    order.addProperty("orderDesc", "用户退票");
                }
            }
        }
        answer.addProperty("error_msg", "退票成功");
    }

    /**
     * The order price for orderType 3 of orderItemIds (one ticket): orderActivityReq.orderprice with
     * the ticket's originalPrice, the fee (handingFee) and what is paid back (orderPayPrice);
     * refused when the ticket can't be refunded.
     */
    void refundPrice(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject[] t = ticket(param, Store.str(param, "orderItemIds"));
        String reason = closed(t[0], t[1], "退票", "refundOffTime");
        if (reason != null) {
            throw new TicketServer.Refusal(reason);
        }
        JsonObject price = new JsonObject();
        price.addProperty("originalPrice", Double.parseDouble(Store.str(t[1], "dealPrice")));
        price.addProperty("handingFee", 0);
        price.addProperty("orderPayPrice", Double.parseDouble(Store.str(t[1], "totalDealPrice")));
        JsonObject req = new JsonObject();
        req.add("orderprice", price);
        answer.add("orderActivityReq", req);
    }

    /** orderItemId: refused when the ticket can't be changed (any more). */
    void changeCheck(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject[] t = ticket(param, Store.str(param, "orderItemId"));
        String reason = closed(t[0], t[1], "改签", "changeOffTime");
        if (reason == null && !Store.str(t[1], "relId").isEmpty()) {
            reason = "改签后的车票不能再次改签";
        }
        if (reason == null && "2".equals(Store.str(t[0], "payMode")) && unpaid(t[0])) {
            reason = "订单未支付,不能改签";
        }
        if (reason != null) {
            throw new TicketServer.Refusal(reason);
        }
    }

    // ---- pay ----

    /**
     * transNo, payPlat (WZIPAY or ALIPAY): the pay request of an unpaid order for the pay app
     * (WeChat's fields, or Alipay's order string in payInfo); the order is paying (payStatus 2)
     * until the pay service's notice that it was paid comes (paid). An online order can be paid
     * within 5 minutes of being made. A charter reservation's transNo asks for what is due on it
     * (CharterMethods.charge).
     */
    void pay(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject order = CharterMethods.charge(store, param);
        if (order == null) {
            order = order(param, "transNo");
            if (!"00A".equals(Store.str(order, "state"))) {
                throw new TicketServer.Refusal("订单已取消");
            }
            if (!unpaid(order)) {
                throw new TicketServer.Refusal("订单已支付");
            }
            if (left(order)) {
                throw new TicketServer.Refusal("车辆已发车,不能支付");
            }
            if (timedOut(order)) {
                throw new TicketServer.Refusal("订单已超时,请重新下单");
            }
        }
        String transNo = Store.str(order, "transNo");
        String plat = Store.str(param, "payPlat");
        order.addProperty("payPlat", plat);
        BookingMethods.paid(order, "2");
        touch(order);
        if ("WZIPAY".equals(plat)) {
            answer.addProperty("appid", "wxticketserver");
            answer.addProperty("partnerId", "ticketserver");
            answer.addProperty("prepayId", "wx" + transNo);
            answer.addProperty("noncestr", Long.toHexString(store.random.nextLong()));
            answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.addProperty("appPackage", "Sign=WXPay");
            // appSign is a random hex number in this stub, unlike WeChat Pay's app payment, where
            // the sign is computed over the other request fields and then checked.
            answer.addProperty("appSign", Long.toHexString(store.random.nextLong()));
        } else {
            // The order string in this stub has no sign or sign_type, unlike Alipay's mobile
            // payment order string, which carries a signature over these fields.
            answer.addProperty("payInfo", "partner=\"ticketserver\"&out_trade_no=\"" + transNo + "\"&subject=\""
                    + Store.str(order, "sCityName") + "-" + Store.str(order, "eCityName")
                    + "\"&total_fee=\"" + Store.str(order, "price") + "\"");
        }
    }

    /** The pay service's notice that the trade transNo was paid. */
    static void paid(Store store, String transNo) {
        for (JsonObject o : store.orders) {
            if (Store.str(o, "transNo").equals(transNo) && "00A".equals(Store.str(o, "state")) && unpaid(o)) {
                BookingMethods.paid(o, "3");
                touch(o);
            }
        }
    }

    // ---- riding ----

    /**
     * orderId, validateCode (the code that the trip's crew gives): the passengers sign in on the
     * bus (status "2"); needs a paid order, or one paid on the bus.
     */
    void doSign(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject order = order(param, "orderId");
        if (!"00A".equals(Store.str(order, "state")) || items(order).stream().noneMatch(OrderMethods::live)) {
            throw new TicketServer.Refusal("订单已取消");
        }
        if (!"3".equals(Store.str(order, "payStatus")) && !"1".equals(Store.str(order, "payMode"))) {
            throw new TicketServer.Refusal("订单未支付,不能签到");
        }
        if ("2".equals(Store.str(order, "status"))) {
            throw new TicketServer.Refusal("该车票已签到");
        }
        String code = Store.str(crew(order), "check_code");
        if (!code.equals(Store.str(param, "validateCode"))) {
            throw new TicketServer.Refusal("验票码错误");
        }
        order.addProperty("status", "2");
        touch(order);
        answer.addProperty("resultCode", true);
    }

    /**
     * orderId: the e-ticket of a signed-in order, its live passengers with whether their tickets
     * were checked (status "2"). Showing it checks them, so the next answer has them checked.
     */
    void validateTicket(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject order = order(param, "orderId");
        if (!"2".equals(Store.str(order, "status"))) {
            throw new TicketServer.Refusal("请先签到");
        }
        JsonObject trip = tripInst(order);
        answer.addProperty("orderId", Store.str(order, "orderId"));
        answer.addProperty("areaId", Store.str(order, "areaId"));
        answer.addProperty("mobile", Store.str(order, "guideTelNo"));
        answer.addProperty("classDayStr", Store.str(order, "tripDate"));
        answer.addProperty("classTime", Store.str(order, "startTime"));
        answer.addProperty("week", Store.str(order, "week"));
        answer.addProperty("otherSysIsCancel", Store.str(order, "otherSysIsCancel"));
        answer.addProperty("otherCode", Store.str(crew(order), "check_code"));
        long mins = Math.max(0, Duration.between(LocalDateTime.now(), HomeMethods.departure(trip)).toMinutes());
        answer.addProperty("leftDay", mins / 1440);
        answer.addProperty("leftHours", String.valueOf(mins / 60 % 24));
        answer.addProperty("leftMins", String.valueOf(mins % 60));
        JsonArray users = new JsonArray();
        List<String> seats = new ArrayList<>();
        int children = 0;
        for (JsonObject item : items(order)) {
            if (!live(item)) {
                continue;
            }
            JsonObject u = new JsonObject();
            u.addProperty("memName", Store.str(item, "memName"));
            u.addProperty("idCard", Store.str(item, "idCard"));
            u.addProperty("priceType", Store.str(item, "priceType"));
            u.addProperty("status", "2".equals(Store.str(item, "checkStatus")) ? "2" : "1");
            users.add(u);
            seats.add(Store.str(item, "seatNO"));
            children += "1".equals(Store.str(item, "priceType")) ? 1 : 0;
            item.addProperty("checkStatus", "2");
        }
        answer.addProperty("seatNo", String.join(",", seats));
        answer.addProperty("adultCount", String.valueOf(users.size() - children));
        answer.addProperty("childCount", String.valueOf(children));
        answer.add("userInfoList", users);
    }
}
