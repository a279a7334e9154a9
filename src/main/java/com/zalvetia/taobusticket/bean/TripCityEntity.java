/*
 * Holds a trip line listing: error code, message and stack text, a cached-data flag, a list of
 * lines, and an operate data order string. Each LineDataBean describes one line by its key and
 * name, its begin and end cities by code and name, and its on and off districts by code, name and
 * short name. OperateDataBean has the same twelve fields, but the outer class stores operate data
 * only as the String operate_data_order, not as that type. All values are stored exactly as set,
 * with no checks.
 */
package com.zalvetia.taobusticket.bean;

import java.util.List;

public class TripCityEntity {

  /**
   * A single String rather than a list of OperateDataBean, so callers parse it themselves if they
   * need its parts.
   */
  private String operate_data_order;

  public String getOperate_data_order() {
    return operate_data_order;
  }

  public void setOperate_data_order(String operate_data_order) {
    this.operate_data_order = operate_data_order;
  }

  private String error_code;
  private String error_msg;
  private String error_stack_msg;
  /**
   * Primitive boolean, false until setHaveCacheData(true) is called.
   */
  private boolean haveCacheData;
  /**
   * Null until set; the setter keeps the given list itself, so later changes to that list show
   * through getLine_data.
   */
  private List<LineDataBean> line_data;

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

  public String getError_stack_msg() {
    return error_stack_msg;
  }

  public void setError_stack_msg(String error_stack_msg) {
    this.error_stack_msg = error_stack_msg;
  }

  public boolean isHaveCacheData() {
    return haveCacheData;
  }

  public void setHaveCacheData(boolean haveCacheData) {
    this.haveCacheData = haveCacheData;
  }

  /**
   * Returns null rather than an empty list when nothing was set, so loops over it need a null
   * check.
   */
  public List<LineDataBean> getLine_data() {
    return line_data;
  }

  public void setLine_data(List<LineDataBean> line_data) {
    this.line_data = line_data;
  }

  /**
   * Static nested type with fields matching LineDataBean one for one; because the two types are
   * distinct, neither can be assigned to the other, and copying between them means calling each
   * setter.
   */
  public static class OperateDataBean {

    /**
     * Begin and end city each come as a code and a name in separate Strings; nothing here keeps
     * the two in step.
     */
    private String begin_city_code;
    private String begin_city_name;
    private String end_city_code;
    private String end_city_name;
    /**
     * line_key and line_name are independent Strings, and no uniqueness of line_key is enforced.
     */
    private String line_key;
    private String line_name;
    /**
     * Off district: short name, code and full name, each set separately.
     */
    private String off_dis_short_name;
    private String off_district_code;
    private String off_district_name;
    /**
     * The on district follows the same three-part pattern as the off district above.
     */
    private String on_dis_short_name;
    private String on_district_code;
    private String on_district_name;

    public String getBegin_city_code() {
      return begin_city_code;
    }

    public void setBegin_city_code(String begin_city_code) {
      this.begin_city_code = begin_city_code;
    }

    public String getBegin_city_name() {
      return begin_city_name;
    }

    public void setBegin_city_name(String begin_city_name) {
      this.begin_city_name = begin_city_name;
    }

    public String getEnd_city_code() {
      return end_city_code;
    }

    public void setEnd_city_code(String end_city_code) {
      this.end_city_code = end_city_code;
    }

    public String getEnd_city_name() {
      return end_city_name;
    }

    public void setEnd_city_name(String end_city_name) {
      this.end_city_name = end_city_name;
    }

    public String getLine_key() {
      return line_key;
    }

    public void setLine_key(String line_key) {
      this.line_key = line_key;
    }

    public String getLine_name() {
      return line_name;
    }

    public void setLine_name(String line_name) {
      this.line_name = line_name;
    }

    public String getOff_dis_short_name() {
      return off_dis_short_name;
    }

    public void setOff_dis_short_name(String off_dis_short_name) {
      this.off_dis_short_name = off_dis_short_name;
    }

    public String getOff_district_code() {
      return off_district_code;
    }

    public void setOff_district_code(String off_district_code) {
      this.off_district_code = off_district_code;
    }

    public String getOff_district_name() {
      return off_district_name;
    }

    public void setOff_district_name(String off_district_name) {
      this.off_district_name = off_district_name;
    }

    public String getOn_dis_short_name() {
      return on_dis_short_name;
    }

    public void setOn_dis_short_name(String on_dis_short_name) {
      this.on_dis_short_name = on_dis_short_name;
    }

    public String getOn_district_code() {
      return on_district_code;
    }

    public void setOn_district_code(String on_district_code) {
      this.on_district_code = on_district_code;
    }

    public String getOn_district_name() {
      return on_district_name;
    }

    public void setOn_district_name(String on_district_name) {
      this.on_district_name = on_district_name;
    }
  }

  /**
   * One line in line_data; being static, it can be built without an outer TripCityEntity instance.
   */
  public static class LineDataBean {

    /**
     * Every field starts null, so a partly filled line returns null for the rest, e.g. a line with
     * only line_key set gives null from getBegin_city_name.
     */
    private String begin_city_code;
    private String begin_city_name;
    private String end_city_code;
    private String end_city_name;
    /**
     * Nothing checks line_key for uniqueness across the list, so duplicate keys are kept as given.
     */
    private String line_key;
    private String line_name;
    /**
     * Short name, code and full name for the off district; the code and names can disagree, since
     * each setter writes one field only.
     */
    private String off_dis_short_name;
    private String off_district_code;
    private String off_district_name;
    /**
     * The same three fields for the on district, set and read independently.
     */
    private String on_dis_short_name;
    private String on_district_code;
    private String on_district_name;

    public String getBegin_city_code() {
      return begin_city_code;
    }

    public void setBegin_city_code(String begin_city_code) {
      this.begin_city_code = begin_city_code;
    }

    public String getBegin_city_name() {
      return begin_city_name;
    }

    public void setBegin_city_name(String begin_city_name) {
      this.begin_city_name = begin_city_name;
    }

    public String getEnd_city_code() {
      return end_city_code;
    }

    public void setEnd_city_code(String end_city_code) {
      this.end_city_code = end_city_code;
    }

    public String getEnd_city_name() {
      return end_city_name;
    }

    public void setEnd_city_name(String end_city_name) {
      this.end_city_name = end_city_name;
    }

    public String getLine_key() {
      return line_key;
    }

    public void setLine_key(String line_key) {
      this.line_key = line_key;
    }

    public String getLine_name() {
      return line_name;
    }

    public void setLine_name(String line_name) {
      this.line_name = line_name;
    }

    public String getOff_dis_short_name() {
      return off_dis_short_name;
    }

    public void setOff_dis_short_name(String off_dis_short_name) {
      this.off_dis_short_name = off_dis_short_name;
    }

    public String getOff_district_code() {
      return off_district_code;
    }

    public void setOff_district_code(String off_district_code) {
      this.off_district_code = off_district_code;
    }

    public String getOff_district_name() {
      return off_district_name;
    }

    public void setOff_district_name(String off_district_name) {
      this.off_district_name = off_district_name;
    }

    public String getOn_dis_short_name() {
      return on_dis_short_name;
    }

    public void setOn_dis_short_name(String on_dis_short_name) {
      this.on_dis_short_name = on_dis_short_name;
    }

    public String getOn_district_code() {
      return on_district_code;
    }

    public void setOn_district_code(String on_district_code) {
      this.on_district_code = on_district_code;
    }

    public String getOn_district_name() {
      return on_district_name;
    }

    public void setOn_district_name(String on_district_name) {
      this.on_district_name = on_district_name;
    }
  }
}
