/*
 * Carries the totals returned after a cart update: a nested CartDetailBean.CartTotalBean plus
 * full-reduction flag and amount, shipping-free cost and currency units at the top level. Unlike
 * CartDetailBean, no getter substitutes a default. currencyUnits and cartTotal come back null when
 * the payload lacks them, and the numbers come back zero.
 */
package com.meltatec.simsim.cart.bean;

public class CartUpdateInfo {

    private CartDetailBean.CartTotalBean cartTotal;
    private int isFullReduction;
    private float fullReductionNum;
    private float shippingFreeCost;
    private String currencyUnits;

    public CartDetailBean.CartTotalBean getCartTotal() {
        // Shares the CartTotalBean type with CartDetailBean, so the same totals code can read
        // either source; check for null first.
        return cartTotal;
    }

    public String getCurrencyUnits() {
        return currencyUnits;
    }

    public float getFullReductionNum() {
        return fullReductionNum;
    }

    public int getIsFullReduction() {
        return isFullReduction;
    }

    public float getShippingFreeCost() {
        return shippingFreeCost;
    }

    public void setCartTotal(CartDetailBean.CartTotalBean cartTotal) {
        this.cartTotal = cartTotal;
    }

    public void setCurrencyUnits(String currencyUnits) {
        this.currencyUnits = currencyUnits;
    }

    public void setFullReductionNum(float fullReductionNum) {
        this.fullReductionNum = fullReductionNum;
    }

    public void setIsFullReduction(int isFullReduction) {
        this.isFullReduction = isFullReduction;
    }

    public void setShippingFreeCost(float shippingFreeCost) {
        this.shippingFreeCost = shippingFreeCost;
    }
}
