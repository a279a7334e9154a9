/*
 * Holds a price result as nested mutable holders: an outer record with error fields, a result flag
 * and a session id; an activity request with coupon, member and promotion identifiers; and inside
 * that a price breakdown with a list of per-item prices. Nothing is computed here, and each getter
 * returns what the matching setter stored. Reading an item price means walking
 * getOrderActivityReq, then getOrderprice, then getOrderItemPrices. Any level left unset is null.
 */
package com.zalvetia.taobusticket.bean;

import java.util.List;

public class OrderPriceEntity {

  /**
   * error_code and error_msg start null and are set independently, so one may be present without
   * the other.
   */
  private String error_code;
  private String error_msg;
  private String field_value;
  /**
   * Stays null until set, so callers reaching the price breakdown through it must check it first.
   */
  private OrderActivityReqEntity orderActivityReq;
  /**
   * Primitive boolean that reads false until setResult(true) is called, so an instance that was
   * never filled reports false.
   */
  private boolean result;
  private String userSessionId;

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

  public String getField_value() {
    return field_value;
  }

  public void setField_value(String field_value) {
    this.field_value = field_value;
  }

  public OrderActivityReqEntity getOrderActivityReq() {
    return orderActivityReq;
  }

  public void setOrderActivityReq(OrderActivityReqEntity orderActivityReq) {
    this.orderActivityReq = orderActivityReq;
  }

  public boolean isResult() {
    return result;
  }

  public void setResult(boolean result) {
    this.result = result;
  }

  public String getUserSessionId() {
    return userSessionId;
  }

  public void setUserSessionId(String userSessionId) {
    this.userSessionId = userSessionId;
  }

  /**
   * Static nested class, so it can be created without an outer instance and holds no reference
   * back to OrderPriceEntity.
   */
  public static class OrderActivityReqEntity {

    private String coupon_code;
    private String cpns_id;
    private String lv_id;
    private String member_id;
    private String method;
    /**
     * Only link from the request to the price breakdown; null until setOrderprice runs.
     */
    private OrderpriceEntity orderprice;
    private String pmt_id;

    public String getCoupon_code() {
      return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
      this.coupon_code = coupon_code;
    }

    public String getCpns_id() {
      return cpns_id;
    }

    public void setCpns_id(String cpns_id) {
      this.cpns_id = cpns_id;
    }

    public String getLv_id() {
      return lv_id;
    }

    public void setLv_id(String lv_id) {
      this.lv_id = lv_id;
    }

    public String getMember_id() {
      return member_id;
    }

    public void setMember_id(String member_id) {
      this.member_id = member_id;
    }

    public String getMethod() {
      return method;
    }

    public void setMethod(String method) {
      this.method = method;
    }

    public OrderpriceEntity getOrderprice() {
      return orderprice;
    }

    public void setOrderprice(OrderpriceEntity orderprice) {
      this.orderprice = orderprice;
    }

    public String getPmt_id() {
      return pmt_id;
    }

    public void setPmt_id(String pmt_id) {
      this.pmt_id = pmt_id;
    }

    /**
     * All amounts are double, so sums of several of them can carry binary rounding, e.g. 0.1 + 0.2
     * gives 0.30000000000000004 rather than 0.3.
     */
    public static class OrderpriceEntity {

      /**
       * Every double field below starts at 0.0, so an amount never set cannot be told apart from
       * one set to zero.
       */
      private double insuranceBalance;
      private double refundBalance;
      private double payBalance;
      private double deductionAmount;
      private double discountPrice;
      private double goodsDiscountPrice;
      private double handingFee;
      private double orderDiscountPrice;
      private double orderPayPrice;
      private double originalPrice;
      /**
       * point and weight are kept as text unlike the other figures, so no numeric parsing happens
       * in this class.
       */
      private String point;
      private double protectPrice;
      private double shippingPrice;
      private int staffCount;
      private String weight;
      /**
       * The setter stores the caller's list reference as given, so later changes to that list show
       * through getOrderItemPrices.
       */
      private List<OrderItemPricesEntity> orderItemPrices;

      public double getInsuranceBalance() {
        return insuranceBalance;
      }

      public void setInsuranceBalance(double insuranceBalance) {
        this.insuranceBalance = insuranceBalance;
      }

      public double getRefundBalance() {
        return refundBalance;
      }

      public void setRefundBalance(double refundBalance) {
        this.refundBalance = refundBalance;
      }

      public double getPayBalance() {
        return payBalance;
      }

      public void setPayBalance(double payBalance) {
        this.payBalance = payBalance;
      }

      public double getDeductionAmount() {
        return deductionAmount;
      }

      public void setDeductionAmount(double deductionAmount) {
        this.deductionAmount = deductionAmount;
      }

      public double getDiscountPrice() {
        return discountPrice;
      }

      public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
      }

      public double getGoodsDiscountPrice() {
        return goodsDiscountPrice;
      }

      public void setGoodsDiscountPrice(double goodsDiscountPrice) {
        this.goodsDiscountPrice = goodsDiscountPrice;
      }

      public double getHandingFee() {
        return handingFee;
      }

      public void setHandingFee(double handingFee) {
        this.handingFee = handingFee;
      }

      public double getOrderDiscountPrice() {
        return orderDiscountPrice;
      }

      public void setOrderDiscountPrice(double orderDiscountPrice) {
        this.orderDiscountPrice = orderDiscountPrice;
      }

      public double getOrderPayPrice() {
        return orderPayPrice;
      }

      public void setOrderPayPrice(double orderPayPrice) {
        this.orderPayPrice = orderPayPrice;
      }

      public double getOriginalPrice() {
        return originalPrice;
      }

      public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
      }

      /**
       * Declared to return Object though the field is a String, so callers need a cast or toString
       * to use it as text; setPoint accepts only a String.
       */
      public Object getPoint() {
        return point;
      }

      public void setPoint(String point) {
        this.point = point;
      }

      public double getProtectPrice() {
        return protectPrice;
      }

      public void setProtectPrice(double protectPrice) {
        this.protectPrice = protectPrice;
      }

      public double getShippingPrice() {
        return shippingPrice;
      }

      public void setShippingPrice(double shippingPrice) {
        this.shippingPrice = shippingPrice;
      }

      public int getStaffCount() {
        return staffCount;
      }

      public void setStaffCount(int staffCount) {
        this.staffCount = staffCount;
      }

      public String getWeight() {
        return weight;
      }

      public void setWeight(String weight) {
        this.weight = weight;
      }

      /**
       * Returns the stored list itself, or null if none was set; an empty list and an unset one
       * are different states.
       */
      public List<OrderItemPricesEntity> getOrderItemPrices() {
        return orderItemPrices;
      }

      public void setOrderItemPrices(List<OrderItemPricesEntity> orderItemPrices) {
        this.orderItemPrices = orderItemPrices;
      }

      /**
       * One entry per priced item; each holds its own discount, pay and base amounts, all
       * defaulting to 0.0.
       */
      public static class OrderItemPricesEntity {

        private double discountPrice;
        private double goodsDiscountPrice;
        private double goodsPayPrice;
        private double goodsPrice;
        /**
         * goods_id and seq are text, so sorting by seq puts "10" before "2" unless the caller
         * parses it first.
         */
        private String goods_id;
        private String seq;

        public double getDiscountPrice() {
          return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
          this.discountPrice = discountPrice;
        }

        public double getGoodsDiscountPrice() {
          return goodsDiscountPrice;
        }

        public void setGoodsDiscountPrice(double goodsDiscountPrice) {
          this.goodsDiscountPrice = goodsDiscountPrice;
        }

        public double getGoodsPayPrice() {
          return goodsPayPrice;
        }

        public void setGoodsPayPrice(double goodsPayPrice) {
          this.goodsPayPrice = goodsPayPrice;
        }

        public double getGoodsPrice() {
          return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
          this.goodsPrice = goodsPrice;
        }

        public String getGoods_id() {
          return goods_id;
        }

        public void setGoods_id(String goods_id) {
          this.goods_id = goods_id;
        }

        public String getSeq() {
          return seq;
        }

        public void setSeq(String seq) {
          this.seq = seq;
        }
      }
    }
  }
}
