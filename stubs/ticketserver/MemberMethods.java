/*
 * Replacement of the ticketing server: the member methods (log in, register, passwords, the
 * mobile, the member's details).
 */
package ticketserver;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * zte.memberService.member.login, zte.memberService.member.getsmscode,
 * zte.memberServer.member.addMember, zte.memberService.member.getMemberByMobile,
 * zte.memberService.password.modify, zte.memberService.member.changeMemberMobile,
 * zte.memberServer.member.qryMemberById and zte.memberServer.member.editMember.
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
        methods.put("zte.memberService.member.getMemberByMobile", m::resetPassword);
        methods.put("zte.memberService.password.modify", m::modifyPassword);
        methods.put("zte.memberService.member.changeMemberMobile", m::changeMobile);
        methods.put("zte.memberServer.member.qryMemberById", m::qryMemberById);
        methods.put("zte.memberServer.member.editMember", m::editMember);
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
        checkSmsCode(mobile, Store.str(in, "col2"));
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

    /** phone_no, valicode (the findPass sms code), password: the member's new password. */
    void resetPassword(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        String mobile = Store.str(param, "phone_no");
        JsonObject member = store.member(mobile);
        if (member == null) {
            throw new TicketServer.Refusal("该手机号未注册");
        }
        checkSmsCode(mobile, Store.str(param, "valicode"));
        member.addProperty("password", Store.str(param, "password"));
        answer.addProperty("error_msg", "密码已重置");
    }

    /** member_id, oldPwd, newPwd: the new password when the old one is the member's. */
    void modifyPassword(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject member = memberById(Store.str(param, "member_id"));
        if (!Store.str(member, "password").equals(Store.str(param, "oldPwd"))) {
            throw new TicketServer.Refusal("原密码错误");
        }
        member.addProperty("password", Store.str(param, "newPwd"));
        answer.addProperty("error_msg", "密码修改成功");
    }

    /** mobile (the member's), newMobile (no member's yet), smsCode (the modifyMobile code sent to mobile). */
    void changeMobile(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        String mobile = Store.str(param, "mobile");
        JsonObject member = store.member(mobile);
        if (member == null) {
            throw new TicketServer.Refusal("该手机号未注册");
        }
        String newMobile = Store.str(param, "newMobile");
        if (store.member(newMobile) != null) {
            throw new TicketServer.Refusal("该手机号已注册");
        }
        checkSmsCode(mobile, Store.str(param, "smsCode"));
        member.addProperty("mobile", newMobile);
        answer.addProperty("error_msg", "手机号已更换");
    }

    /** member_id: the member (without the password). */
    void qryMemberById(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        answer.add("member", shown(memberById(Store.str(param, "member_id"))));
    }

    /** member {member_id and the fields to change: name, email, col1 (the avatar's address)}: the member. */
    void editMember(JsonObject param, JsonObject answer) throws TicketServer.Refusal {
        JsonObject in = param.getAsJsonObject("member");
        JsonObject member = memberById(Store.str(in, "member_id"));
        for (String key : new String[]{"name", "email", "col1"}) {
            if (in.has(key)) {
                member.addProperty(key, Store.str(in, key));
            }
        }
        answer.add("member", shown(member));
    }

    private JsonObject memberById(String id) throws TicketServer.Refusal {
        JsonObject m = Store.first(store.members, "member_id", id);
        if (m == null) {
            throw new TicketServer.Refusal("会员不存在");
        }
        return m;
    }

    /** Refuses a code other than the last one made for the mobile; a right one is used up. */
    private void checkSmsCode(String mobile, String code) throws TicketServer.Refusal {
        if (!code.equals(store.smsCodes.get(mobile))) {
            throw new TicketServer.Refusal("验证码错误");
        }
        store.smsCodes.remove(mobile);
    }

    /** The member as answered: without the password. */
    private static JsonObject shown(JsonObject member) {
        JsonObject out = member.deepCopy();
        out.remove("password");
        return out;
    }

    /** Opens a session for the member and puts it into the answer as "member" (without the password). */
    private void putMember(JsonObject member, JsonObject answer) {
        String session = store.newSession(member);
        JsonObject out = shown(member);
        out.addProperty("user_session_id", session);
        answer.add("member", out);
        answer.addProperty("userSessionId", session);
    }
}
