/*
 * Holds four int counters next to a currency unit string, a float wallet amount and a CallUS
 * string, with no logic beyond access.
 */
package com.meltatec.simsim.me.model.javabean;

public class OrderStatusNum {

    /**
     * Field names start with a capital letter. The setters assign them without "this." because
     * their lowercase parameter names differ only in case, and Java names are case-sensitive.
     */
    private int Preparing;
    private int Shipped;
    private int Reviews;
    private int Unpaid;
    private String currencyUnits;
    private float wallet;
    private String CallUS;

    public String getCallUS() {
        return CallUS;
    }

    public String getCurrencyUnits() {
        return currencyUnits;
    }

    public int getPreparing() {
        return Preparing;
    }

    public int getReviews() {
        return Reviews;
    }

    public int getShipped() {
        return Shipped;
    }

    public int getUnpaid() {
        return Unpaid;
    }

    public float getWallet() {
        return wallet;
    }

    public void setCallUS(String callUS) {
        CallUS = callUS;
    }

    public void setCurrencyUnits(String currencyUnits) {
        this.currencyUnits = currencyUnits;
    }

    public void setPreparing(int preparing) {
        Preparing = preparing;
    }

    public void setReviews(int reviews) {
        Reviews = reviews;
    }

    public void setShipped(int shipped) {
        Shipped = shipped;
    }

    public void setUnpaid(int unpaid) {
        Unpaid = unpaid;
    }

    public void setWallet(float wallet) {
        this.wallet = wallet;
    }
}
