/*
 * Carries one product reference: its id, quantity, option id, gift and flag ints and a cart id,
 * built through three constructors. The three-argument form delegates with gift and flag set to 0.
 * The five-argument form leaves cartId at 0, and the six-argument form sets every field.
 */
package com.meltatec.simsim.order.bean;

public class Product {

    private int id;
    private int qty;
    private int optId;
    // 是否是赠品
    private int gift;
    private int flag;

    private int cartId;

    public Product(int id, int qty, int optId) {
        this(id, qty, optId, 0, 0);
    }

    public Product(int id, int qty, int optId, int isGift, int flag) {
        this.id = id;
        this.qty = qty;
        this.optId = optId;
        this.gift = isGift;
        this.flag = flag;
    }

    /**
     * Assigns all six fields directly instead of chaining to the five-argument constructor, so any
     * change to that constructor's assignments must be repeated here.
     */
    public Product(int id, int qty, int optId, int isGift, int flag, int cartId) {
        this.id = id;
        this.qty = qty;
        this.optId = optId;
        this.gift = isGift;
        this.flag = flag;
        this.cartId = cartId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getOptId() {
        return optId;
    }

    public void setOptId(int optId) {
        this.optId = optId;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }
}
