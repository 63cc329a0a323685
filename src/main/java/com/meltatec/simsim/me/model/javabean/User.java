/*
 * Holds the signed-in account's fields, each read through a getter; only displayName and gender
 * have setters, so those are the two values that can be changed on a held account.
 */
package com.meltatec.simsim.me.model.javabean;

import java.io.Serializable;

/**
 * The signed-in account. Serializable because LoginBean, which holds it, is.
 */
public class User implements Serializable {

    /**
     * The underscored field names are matched one for one by the getters built on them, such as
     * getCustomer_id and getDate_added.
     */
    private int customer_id;
    private String email;
    private String displayName;
    private int gender;
    private String headimgurl;
    private String date_added;
    private int coupon_count;

    public int getCoupon_count() {
        return coupon_count;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    /**
     * With the gender setter below, this lets an edited name be written back onto the account
     * object that is already held.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
