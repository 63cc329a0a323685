package com.meltatec.simsim.me.model.javabean;

import com.google.gson.annotations.SerializedName;

/**
 * The account a password-reset step is about: its id and e-mail.
 */
public class UserBean {

    @SerializedName("customer_id")
    private int customerId;
    private String email;

    public int getCustomerId() {
        return customerId;
    }

    public String getEmail() {
        return email;
    }
}
