/*
 * Replacement of the ticketing server: the members' common passengers.
 */
package ticketserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * zte.memberService.memberticket.list, add, edit, delete and setdefault: the common passengers of
 * the session's member (Store.passengers).
 */
class PassengerMethods {

    private final Store store;

    private PassengerMethods(Store store) {
        this.store = store;
    }

    static void register(Map<String, TicketServer.Method> methods, Store store) {
        PassengerMethods m = new PassengerMethods(store);
        methods.put("zte.memberService.memberticket.list", m::list);
        methods.put("zte.memberService.memberticket.add", m::add);
        methods.put("zte.memberService.memberticket.edit", m::edit);
        methods.put("zte.memberService.memberticket.delete", m::delete);
        methods.put("zte.memberService.memberticket.setdefault", m::setDefault);
    }

    private static boolean mine(JsonObject passenger, JsonObject member) {
        return Store.str(passenger, "mem_id").equals(Store.str(member, "member_id"));
    }

    /** The member's passenger with mem_ticket_id; refused when there is none. */
    private JsonObject passenger(JsonObject param, JsonObject member) throws TicketServer.Refusal {
        for (JsonObject p : store.passengers) {
            if (mine(p, member) && Store.str(p, "mem_ticket_id").equals(Store.str(param, "mem_ticket_id"))) {
                return p;
            }
        }
        throw new TicketServer.Refusal("该乘客不存在");
    }

    /** memberTicketList: the member's passengers, the default one first. */
    void list(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject member = store.member(param);
        JsonArray list = new JsonArray();
        store.passengers.stream().filter(p -> mine(p, member))
                .sorted((a, b) -> Store.str(b, "is_default").compareTo(Store.str(a, "is_default")))
                .forEach(p -> list.add(p.deepCopy()));
        answer.add("memberTicketList", list);
    }

    /** name, certificateType, id_card, seatType: refused when the member has a passenger with that number. */
    void add(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject member = store.member(param);
        JsonObject p = new JsonObject();
        p.addProperty("mem_ticket_id", "MT" + (store.passengers.size() + 1) + "-" + Long.toHexString(System.nanoTime()));
        p.addProperty("mem_id", Store.str(member, "member_id"));
        p.addProperty("is_default", "0");
        fill(p, param, member);
        store.passengers.add(p);
        answer.addProperty("mem_ticket_id", Store.str(p, "mem_ticket_id"));
        answer.addProperty("error_msg", "添加成功");
    }

    /** mem_ticket_id with name, certificateType, id_card, seatType. */
    void edit(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject member = store.member(param);
        fill(passenger(param, member), param, member);
        answer.addProperty("error_msg", "修改成功");
    }

    private void fill(JsonObject p, JsonObject param, JsonObject member) throws TicketServer.Refusal {
        String idCard = Store.str(param, "id_card");
        for (JsonObject other : store.passengers) {
            if (other != p && mine(other, member) && Store.str(other, "id_card").equalsIgnoreCase(idCard)) {
                throw new TicketServer.Refusal("该证件号码的乘客已存在");
            }
        }
        p.addProperty("name", Store.str(param, "name"));
        p.addProperty("id_card", idCard);
        p.addProperty("certificate_type", Store.str(param, "certificateType"));
        p.addProperty("seat_type", Store.str(param, "seatType"));
    }

    /** mem_ticket_id: the passenger leaves the member's list. */
    void delete(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        store.passengers.remove(passenger(param, store.member(param)));
        answer.addProperty("error_msg", "删除成功");
    }

    /** mem_ticket_id: the member's default passenger from now on (the one before no longer is). */
    void setDefault(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject member = store.member(param);
        JsonObject chosen = passenger(param, member);
        for (JsonObject p : store.passengers) {
            if (mine(p, member)) {
                p.addProperty("is_default", p == chosen ? "1" : "0");
            }
        }
        answer.addProperty("error_msg", "设置成功");
    }
}
