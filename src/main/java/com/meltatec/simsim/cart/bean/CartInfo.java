/*
 * Carries the result of a cart operation: currency, total price, total and optional quantities,
 * and success and fail ids. Every accessor is a plain get or set with no defaults. Unset String
 * fields come back as null, and successId and failId are kept as single strings that this class
 * neither splits nor parses.
 */
package com.meltatec.simsim.cart.bean;

public class CartInfo {

    private String currency_units;
    private float totalPrice;
    private String successId;
    private String failId;
    private int quantity;
    /**
     * A separate count from quantity; this class applies no relation between the two.
     */
    private int optionalQuantity;

    public String getCurrency_units() {
        return currency_units;
    }

    public String getFailId() {
        return failId;
    }

    public int getOptionalQuantity() {
        return optionalQuantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSuccessId() {
        return successId;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setCurrency_units(String currency_units) {
        this.currency_units = currency_units;
    }

    public void setFailId(String failId) {
        this.failId = failId;
    }

    public void setOptionalQuantity(int optionalQuantity) {
        this.optionalQuantity = optionalQuantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSuccessId(String successId) {
        this.successId = successId;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }
}
