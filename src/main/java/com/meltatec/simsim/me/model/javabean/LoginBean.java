/*
 * Holds a user, a token string and a list of coupon items. It implements Serializable, so Java
 * serialization of a populated instance succeeds only if the User and CouponItemBean objects it
 * holds are serializable too.
 */
package com.meltatec.simsim.me.model.javabean;

import com.meltatec.simsim.order.bean.CouponItemBean;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginBean implements Serializable {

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
