/*
 * Describes one seat by its label n, a damaged flag and a love-seat indicator, all Strings that
 * start null.
 */
package com.zalvetia.taobusticket.bean;

public class Seat {

    private String n = null;

    private String damagedFlg = null;

    private String loveInd = null;

    public void setN(String n) {
        this.n = n;
    }

    public String getN() {
        return n;
    }

    public void setDamagedFlg(String flg) {
        this.damagedFlg = flg;
    }

    public String getDamagedFlg() {
        return damagedFlg;
    }

    public void setLoveInd(String loveInd) {
        this.loveInd = loveInd;
    }

    /**
     * Calls equals on the literals, so a null loveInd gives false rather than an exception; only
     * "1" and "2" count.
     */
    public boolean isLoveSeat() {
        return "1".equals(this.loveInd) || "2".equals(this.loveInd);
    }

    public String getLoveInd() {
        return loveInd;
    }


}
