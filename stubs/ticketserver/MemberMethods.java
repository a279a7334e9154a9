/*
 * Replacement of the ticketing server: the member methods that log in and register.
 */
package ticketserver;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * zte.memberService.member.login, zte.memberService.member.getsmscode and
 * zte.memberServer.member.addMember.
 */
class MemberMethods {

    private final Store store;

    private MemberMethods(Store store) {
        this.store = store;
    }

    static void register(Map<String, TicketServer.Method> methods, Store store) {
        MemberMethods m = new MemberMethods(store);
        methods.put("zte.memberService.member.login", m::login);
        methods.put("zte.memberService.member.getsmscode", m::getSmsCode);
        methods.put("zte.memberServer.member.addMember", m::addMember);
    }

    /** mobile + pwd (as typed): the member, with a new user_session_id. */
    void login(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject member = store.member(Store.str(param, "mobile"));
        if (member == null) {
            throw new TicketServer.Refusal("该手机号未注册");
        }
        if (!Store.str(member, "password").equals(Store.str(param, "pwd"))) {
            throw new TicketServer.Refusal("密码错误");
        }
        putMember(member, answer);
    }

    /**
     * mobile + operType (register: a mobile not yet a member's; findPass, modifyMobile: a member's):
     * makes a 6-digit code, keeps it and prints it (there is no SMS); the answer carries the
     * session id that addMember sends back.
     */
    void getSmsCode(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        String mobile = Store.str(param, "mobile");
        boolean known = store.member(mobile) != null;
        if ("register".equals(Store.str(param, "operType")) ? known : !known) {
            throw new TicketServer.Refusal(known ? "该手机号已注册" : "该手机号未注册");
        }
        String code = String.format("%06d", store.random.nextInt(1000000));
        store.smsCodes.put(mobile, code);
        System.out.println("[ticketserver] sms code for " + mobile + ": " + code);
        if (Store.str(param, "userSessionId").isEmpty()) {
            answer.addProperty("userSessionId", store.newSession(null));
        }
        answer.addProperty("error_msg", "验证码已发送");
    }

    /** member {mobile, uname, name, col2: the sms code, password, col3}: the new member, logged in. */
    void addMember(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject in = param.getAsJsonObject("member");
        String mobile = Store.str(in, "mobile");
        if (store.member(mobile) != null) {
            throw new TicketServer.Refusal("该手机号已注册");
        }
        if (!Store.str(in, "col2").equals(store.smsCodes.get(mobile))) {
            throw new TicketServer.Refusal("验证码错误");
        }
        store.smsCodes.remove(mobile);
        JsonObject member = new JsonObject();
        member.addProperty("member_id", "M" + (1001 + store.members.size()));
        member.addProperty("mobile", mobile);
        member.addProperty("uname", Store.str(in, "uname"));
        member.addProperty("name", Store.str(in, "name"));
        member.addProperty("email", "");
        member.addProperty("lv_name", store.newMemberLevel);
        member.addProperty("col1", "");
        member.addProperty("col3", Store.str(in, "col3"));
        member.addProperty("password", Store.str(in, "password"));
        store.members.add(member);
        putMember(member, answer);
    }

    /** Opens a session for the member and puts it into the answer as "member" (without the password). */
    private void putMember(JsonObject member, JsonObject answer) {
        String session = store.newSession(member);
        JsonObject out = member.deepCopy();
        out.remove("password");
        out.addProperty("user_session_id", session);
        answer.add("member", out);
        answer.addProperty("userSessionId", session);
    }
}
