/*
 * Wraps a list of seat entries, each with an area id, a number, an area name, a status, a type and
 * a selection flag that callers can toggle.
 */
package com.zalvetia.taobusticket.bean;

import java.util.List;

public class SeatDataEntity {

  /**
   * Null until setSeat_col is called; the setter keeps the given list itself.
   */
  private List<SeatColBean> seat_col;

  public List<SeatColBean> getSeat_col() {
    return seat_col;
  }

  public void setSeat_col(List<SeatColBean> seat_col) {
    this.seat_col = seat_col;
  }

  public static class SeatColBean {

    private String area_id;
    private String no;
    private String seat_area_name;
    private String seatStatus;

    public boolean isSelected() {
      return isSelected;
    }

    public void setSelected(boolean selected) {
      isSelected = selected;
    }

    /**
     * Declared after the methods that use it, which Java allows for fields; it starts false, so
     * every seat is unselected until setSelected(true).
     */
    private boolean isSelected;
    private String type;

    public String getSeatStatus() {
      return seatStatus;
    }

    public void setSeatStatus(String seatStatus) {
      this.seatStatus = seatStatus;
    }

    public String getArea_id() {
      return area_id;
    }

    public void setArea_id(String area_id) {
      this.area_id = area_id;
    }

    public String getNo() {
      return no;
    }

    public void setNo(String no) {
      this.no = no;
    }

    public String getSeat_area_name() {
      return seat_area_name;
    }

    public void setSeat_area_name(String seat_area_name) {
      this.seat_area_name = seat_area_name;
    }

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }
  }
}
