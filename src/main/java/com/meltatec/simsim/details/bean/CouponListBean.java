/*
 * Pairs an int isCoupon value with a coupon list. getCoupon returns a new empty list when none was
 * set, so additions to that returned list are not stored.
 */
package com.meltatec.simsim.details.bean;

import com.meltatec.simsim.order.bean.CouponItemBean;

import java.util.ArrayList;
import java.util.List;

public class CouponListBean {

    private int isCoupon;
    private List<CouponItemBean> coupon;

    public List<CouponItemBean> getCoupon() {
        if (coupon == null) return new ArrayList<>();
        return coupon;
    }

    public int getIsCoupon() {
        return isCoupon;
    }

    public void setCoupon(List<CouponItemBean> coupon) {
        this.coupon = coupon;
    }

    public void setIsCoupon(int isCoupon) {
        this.isCoupon = isCoupon;
    }
}
