/*
 * Groups one row's seats in a list, together with a row label and a description.
 */
package com.zalvetia.taobusticket.bean;

import java.util.ArrayList;

public class SeatInfo {

    private String row = null;

    private String desc = null;

    /**
     * Starts null, so setSeatList must run before addSeat or getSeat, both of which use the list
     * directly.
     */
    private ArrayList<Seat> mSeatList = null;

    /**
     * Any col outside 0 to size-1 gets a fresh empty Seat instead of an exception, e.g. col -1 or
     * col 5 on a five-seat row.
     */
    public Seat getSeat(int col) {
        if (col < mSeatList.size() && col >= 0) {
            return mSeatList.get(col);
        } else {
            return new Seat();
        }
    }

    public String getDesc() {
        if (desc == null) {
            desc = "";
        }
        return desc;
    }

    public void addSeat(Seat seat) {
        mSeatList.add(seat);
    }

    public void setRow(String row) {
        this.row = row;
    }

    public ArrayList getSeatList() {
        return mSeatList;
    }

    public void setSeatList(ArrayList<Seat> list) {
        this.mSeatList = list;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


}
