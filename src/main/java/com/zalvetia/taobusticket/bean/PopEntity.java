/*
 * A plain holder with no logic; selected starts false, so a new choice is not chosen until
 * setSelected(true) is called.
 */
package com.zalvetia.taobusticket.bean;

/**
 * One choice of a filter popup: its text and whether it is the chosen one.
 */
public class PopEntity {
    private String itemName;
    private boolean selected;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
