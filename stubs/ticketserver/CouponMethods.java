/*
 * Replacement of the ticketing server: the member's coupons.
 */
package ticketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * zte.memberServer.member.qryMemberCouponsPage (the member's coupons by state),
 * zte.memberServer.member.exchangecouponsreq (a coupon for its code) and
 * zte.memberServer.member.usecouponautoreq (the best coupon for an order amount, held for the
 * session). A seed coupon belongs to the member whose mobile it carries ("" : not yet exchanged);
 * its status is "0" unused or "1" used; pmt_time_begin / pmt_time_end are its validity (Store).
 * The coupon that usecouponautoreq chose carries chosen_by: the session id (see {@link #chosen}).
 */
class CouponMethods {

    private final Store store;

    private CouponMethods(Store store) {
        this.store = store;
    }

    static void register(Map<String, TicketServer.Method> methods, Store store) {
        CouponMethods m = new CouponMethods(store);
        methods.put("zte.memberServer.member.qryMemberCouponsPage", m::couponsPage);
        methods.put("zte.memberServer.member.exchangecouponsreq", m::exchange);
        methods.put("zte.memberServer.member.usecouponautoreq", m::useAuto);
    }

    /** The session's member, else the member with member_id; refused when neither is known. */
    private JsonObject member(JsonObject param) throws TicketServer.Refusal {
        JsonObject member = store.sessions.get(Store.str(param, "userSessionId"));
        if (member == null) {
            String id = Store.str(param, "member_id").isEmpty() ? Store.str(param, "userId") : Store.str(param, "member_id");
            member = store.members.stream().filter(m -> Store.str(m, "member_id").equals(id) && !id.isEmpty())
                    .findFirst().orElse(null);
        }
        if (member == null) {
            throw new TicketServer.Refusal("请先登录");
        }
        return member;
    }

    /** "used", "expired" or "canUse" (unused, not yet ended). */
    static String state(JsonObject coupon, long now) {
        if ("1".equals(Store.str(coupon, "status"))) {
            return "used";
        }
        return coupon.get("pmt_time_end").getAsLong() < now ? "expired" : "canUse";
    }

    /** Usable now on an order of this amount: unused, begun, not ended, amount within its bounds. */
    static boolean fits(JsonObject coupon, double amount, long now) {
        return "canUse".equals(state(coupon, now)) && coupon.get("pmt_time_begin").getAsLong() <= now
                && Double.parseDouble(Store.str(coupon, "order_money_from")) <= amount
                && amount <= Double.parseDouble(Store.str(coupon, "order_money_to"));
    }

    /**
     * canUseList, usedList, expireList: the member's coupons in each state, page pageNo of pageSize
     * (each list on its own). With order_orig_price (the order screen) canUseList holds only those
     * usable now on that amount.
     */
    void couponsPage(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject member = member(param);
        long now = System.currentTimeMillis();
        String price = Store.str(param, "order_orig_price");
        List<JsonObject> mine = store.coupons.stream()
                .filter(c -> Store.str(c, "mobile").equals(Store.str(member, "mobile")))
                .collect(Collectors.toList());
        int pageSize = param.has("pageSize") ? param.get("pageSize").getAsInt() : 10;
        int pageNo = param.has("pageNo") ? param.get("pageNo").getAsInt() : 1;
        for (String state : new String[]{"canUse", "used", "expire"}) {
            JsonArray list = new JsonArray();
            mine.stream()
                    .filter(c -> state(c, now).startsWith(state))
                    .filter(c -> !"canUse".equals(state) || price.isEmpty() || fits(c, Double.parseDouble(price), now))
                    .skip((long) Math.max(pageNo - 1, 0) * pageSize).limit(pageSize)
                    .forEach(c -> list.add(out(c, member, now)));
            answer.add(state + "List", list);
        }
    }

    /** The coupon as the app reads it: its fields, status as the list shows it, its owner. */
    private static JsonObject out(JsonObject coupon, JsonObject member, long now) {
        JsonObject out = coupon.deepCopy();
        for (String key : new String[]{"mobile", "valid_from", "valid_days", "chosen_by"}) {
            out.remove(key);
        }
        String state = state(coupon, now);
        out.addProperty("status", "canUse".equals(state) ? "可使用" : "used".equals(state) ? "已使用" : "已过期");
        out.addProperty("cpns_status", Store.str(coupon, "status"));
        out.addProperty("memc_used_times", "used".equals(state) ? "1" : "0");
        out.addProperty("memc_enabled", "canUse".equals(state) ? "1" : "0");
        out.addProperty("userid", Store.str(member, "member_id"));
        out.addProperty("user_name", Store.str(member, "name"));
        return out;
    }

    /** cdcode: the not yet exchanged coupon with that memc_code becomes the member's. */
    void exchange(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject member = member(param);
        String code = Store.str(param, "cdcode");
        JsonObject coupon = store.coupons.stream().filter(c -> Store.str(c, "memc_code").equalsIgnoreCase(code))
                .findFirst().orElse(null);
        if (coupon == null) {
            throw new TicketServer.Refusal("兑换码不存在");
        }
        if (!Store.str(coupon, "mobile").isEmpty()) {
            throw new TicketServer.Refusal("该兑换码已被使用");
        }
        if ("expired".equals(state(coupon, System.currentTimeMillis()))) {
            throw new TicketServer.Refusal("该兑换码已过期");
        }
        coupon.addProperty("mobile", Store.str(member, "mobile"));
        JsonArray list = new JsonArray();
        list.add(out(coupon, member, System.currentTimeMillis()));
        answer.add("canUseList", list);
    }

    /**
     * order_orig_price (company_id, goods_id): of the session member's coupons usable on that
     * amount, the one taking off most is held for the session (any it held before is let go); none
     * fitting is no error. The answer names it in cpns_id ("" for none).
     */
    void useAuto(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        String session = Store.str(param, "userSessionId");
        JsonObject member = store.sessions.get(session);
        if (member == null) {
            throw new TicketServer.Refusal("请先登录");
        }
        release(store, session);
        long now = System.currentTimeMillis();
        double amount = Double.parseDouble(Store.str(param, "order_orig_price").isEmpty() ? "0" : Store.str(param, "order_orig_price"));
        JsonObject best = store.coupons.stream()
                .filter(c -> Store.str(c, "mobile").equals(Store.str(member, "mobile")) && fits(c, amount, now))
                .max((a, b) -> Double.compare(Double.parseDouble(Store.str(a, "pmt_solution")),
                        Double.parseDouble(Store.str(b, "pmt_solution"))))
                .orElse(null);
        if (best != null) {
            best.addProperty("chosen_by", session);
        }
        answer.addProperty("cpns_id", Store.str(best, "cpns_id"));
    }

    /** The coupon that usecouponautoreq holds for the session, or null. */
    static JsonObject chosen(Store store, String session) {
        return store.coupons.stream().filter(c -> Store.str(c, "chosen_by").equals(session) && !session.isEmpty())
                .findFirst().orElse(null);
    }

    /** Lets go the coupon held for the session (if any). */
    static void release(Store store, String session) {
        JsonObject coupon = chosen(store, session);
        if (coupon != null) {
            coupon.remove("chosen_by");
        }
    }

    /** The coupon held for the session is used (status "1") and no longer held; returns it, or null. */
    static JsonObject use(Store store, String session) {
        JsonObject coupon = chosen(store, session);
        if (coupon != null) {
            coupon.addProperty("status", "1");
            coupon.remove("chosen_by");
        }
        return coupon;
    }
}
