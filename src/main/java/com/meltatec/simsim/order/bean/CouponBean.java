/*
 * Holds a coupon's id, currency units and price. Unlike the other beans here, getCurrency_units
 * passes null through unchanged, and the id and price read 0 when unset.
 */
package com.meltatec.simsim.order.bean;

public class CouponBean {

    private int coupon_id;
    private String currency_units;
    private float couponPrice;

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCurrency_units() {
        return currency_units;
    }

    public void setCurrency_units(String currency_units) {
        this.currency_units = currency_units;
    }

    public float getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(float couponPrice) {
        this.couponPrice = couponPrice;
    }
}
