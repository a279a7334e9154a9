/*
 * Exposes a login, registration or member-info reply through getters only. With no setters or
 * constructor, the private fields stay null unless written reflectively. The account data sits in
 * a nested member object, which is null whenever nothing wrote it, so check it before reading its
 * getters.
 */
package com.zalvetia.taobusticket.bean;

/**
 * Reply to a login or registration (and to the member-info query): the member's account on
 * success, error_msg otherwise.
 */
public class LoginEntity {

    private String error_code;
    private String error_msg;
    private MemberBean member;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public MemberBean getMember() {
        return member;
    }

    /**
     * The member's account; col1 carries the avatar URL.
     */
    public static class MemberBean {

        private String member_id;
        private String uname;
        private String name;
        private String mobile;
        private String email;
        private String lv_name;
        private String col1;
        /**
         * This session id is the member's own copy. BaseEntity carries a separate userSessionId,
         * and nothing here keeps the two in step.
         */
        private String user_session_id;

        public String getMember_id() {
            return member_id;
        }

        public String getUname() {
            return uname;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getLv_name() {
            return lv_name;
        }

        public String getCol1() {
            return col1;
        }

        public String getUser_session_id() {
            return user_session_id;
        }
    }
}
