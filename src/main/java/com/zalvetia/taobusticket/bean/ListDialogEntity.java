/*
 * Wraps one dialog row's text in a single field that is set and read back unchanged.
 */
package com.zalvetia.taobusticket.bean;

/**
 * One row of the bottom list dialog. The name is the text shown, and for the departure-time
 * rows it also carries the range, as in 05:00~08:00.
 */
public class ListDialogEntity {
    /**
     * For a time row, splitting on "~" gives the bounds: "05:00~08:00" yields "05:00" and "08:00".
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
