package com.meltatec.simsim.me.model.javabean;

import com.meltatec.simsim.order.bean.CouponItemBean;

import java.util.ArrayList;

/**
 * Holds a user, a token string and a coupon list, the same fields as LoginBean. Unlike LoginBean
 * it does not implement Serializable, so it cannot be passed wherever a Serializable is required.
 */
public class RegisterBean {

    private User user;
    private String token;
    private ArrayList<CouponItemBean> coupon;

    public ArrayList<CouponItemBean> getCoupon() {
        return coupon;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public void setCoupon(ArrayList<CouponItemBean> coupon) {
        this.coupon = coupon;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
