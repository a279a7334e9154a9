/*
 * Pairs a selected seat's display text with its id; implementing Serializable lets instances be
 * written with Java serialization, and both fields are Strings.
 */
package com.zalvetia.taobusticket.bean;

import java.io.Serializable;

public class SelectedSeatEntity implements Serializable {

  private String selectedSeat;
  private String selectedSeatId;

  public String getSelectedSeat() {
    return selectedSeat;
  }

  public void setSelectedSeat(String selectedSeat) {
    this.selectedSeat = selectedSeat;
  }

  public String getSelectedSeatId() {
    return selectedSeatId;
  }

  public void setSelectedSeatId(String selectedSeatId) {
    this.selectedSeatId = selectedSeatId;
  }
}
