/*
 * Holds the remaining-tickets response: a status pair and a list of per-date entries in the nested
 * static TicketDataEntity. All values, price and state included, are kept as Strings exactly as
 * received; nothing here parses dates or checks that each date appears only once.
 */
package com.zalvetia.taobusticket.bean;

import java.util.List;

/**
 * Response of the remaining-tickets query: price and state of the tickets left, one entry per
 * date.
 */
public class ResidueTickEntity {
    private String error_code;
    private String error_msg;
    /**
     * Null until set, because nothing here creates an empty list; the getter returns the stored
     * list, not a copy.
     */
    private List<TicketDataEntity> ticket_data;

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

    public List<TicketDataEntity> getTicket_data() {
        return ticket_data;
    }

    public void setTicket_data(List<TicketDataEntity> ticket_data) {
        this.ticket_data = ticket_data;
    }

    /**
     * Tickets left on one date. The date is in the same form as the calendar's full
     * date, and price and state are copied onto that day as they are.
     */
    public static class TicketDataEntity {
        private String date;
        private String price;
        /**
         * Passed on as text; no state values are defined or checked here.
         */
        private String state;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
