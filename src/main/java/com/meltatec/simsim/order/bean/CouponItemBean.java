package com.meltatec.simsim.order.bean;

import java.io.Serializable;

/**
 * One coupon as the coupon lists, the coupon dialogs and the sign-up reply show it. coupon_type 1
 * is an amount off (coupon_total in unit); any other type shows the discount text. status 1 is
 * claimable and 2 received.
 */
public class CouponItemBean implements Serializable {

    private int id;
    private String title;
    private String text;
    private String date;
    private int status;
    private String unit;
    private String discount;
    private String discount_price;
    private int coupon_type;
    private double coupon_total;
    private boolean is_available;

    public int getCoupon_type() {
        return coupon_type;
    }

    public double getCoupon_total() {
        return coupon_total;
    }

    public String getDate() {
        return date;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isIs_available() {
        return is_available;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
