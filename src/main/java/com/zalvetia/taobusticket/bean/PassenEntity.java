/*
 * Holds the passenger-list response as plain fields with getters and setters: a status pair
 * (error_code, error_msg) and a list of saved passengers, each a nested MemberTicketListEntity.
 * The nested class is static, so a passenger can be made and passed on without any PassenEntity
 * around it. Every field, the flags and the price included, is a String, and nothing here parses
 * or checks them.
 */
package com.zalvetia.taobusticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the member's passenger list: the passengers saved for ticket buying.
 */
public class PassenEntity {
    private String error_code;
    private String error_msg;
    /**
     * Stays null unless set, because nothing here creates an empty list.
     */
    private List<MemberTicketListEntity> memberTicketList;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it reach this object.
     */
    public List<MemberTicketListEntity> getMemberTicketList() {
        return memberTicketList;
    }

    public void setMemberTicketList(List<MemberTicketListEntity> memberTicketList) {
        this.memberTicketList = memberTicketList;
    }

    /**
     * One saved passenger. Serializable so the chosen passengers can be passed between
     * screens. seat_type is 0 for an adult ticket and 1 for a child ticket; price is the fare
     * that the screens set for that ticket type.
     */
    public static class MemberTicketListEntity implements Serializable {
        /**
         * No serialVersionUID is declared, so Java computes one from the class's shape, and adding
         * or removing a field makes copies serialized before the change unreadable; every field is
         * a String, so the whole passenger serializes.
         */
        private String mem_ticket_id;
        private String mem_id;
        private String name;
        private String id_card;
        private String certificate_type;
        private String seat_type;
        private String is_default;
        private String price;

        public String getMem_ticket_id() {
            return mem_ticket_id;
        }

        public void setMem_ticket_id(String mem_ticket_id) {
            this.mem_ticket_id = mem_ticket_id;
        }

        public String getMem_id() {
            return mem_id;
        }

        public void setMem_id(String mem_id) {
            this.mem_id = mem_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getCertificate_type() {
            return certificate_type;
        }

        public void setCertificate_type(String certificate_type) {
            this.certificate_type = certificate_type;
        }

        public String getSeat_type() {
            return seat_type;
        }

        public void setSeat_type(String seat_type) {
            this.seat_type = seat_type;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
