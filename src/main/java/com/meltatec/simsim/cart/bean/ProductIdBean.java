/*
 * Carries the integer identifiers and settings for one cart product request: product, option, gift
 * marker, wishlist marker, flag, cart id and quantity. An instance is filled in one of three ways:
 * through a constructor, through the setters, or through fluent methods that call those setters
 * and return the same object. A fluent chain starts with build().
 */
package com.meltatec.simsim.cart.bean;

public class ProductIdBean {
    private int product_id;
    private int product_option_id;
    private int is_gift;
    private int add_wishlist;
    private int flag;
    private int cart_id;
    private int qty;
    /**
     * One instance shared by every caller. build() overwrites it and returns it.
     */
    private static ProductIdBean bean;

    public ProductIdBean() {
    }

    /**
     * Delegates with add_wishlist 0, then on to the five-argument form with flag 0. As a result,
     * new ProductIdBean(7, 3, 1) yields add_wishlist 0, flag 0, cart_id 0 and qty 0.
     */
    public ProductIdBean(int product_id, int product_option_id, int is_gift) {
        this(product_id, product_option_id, is_gift, 0);
    }

    public ProductIdBean(int product_id, int product_option_id, int is_gift, int add_wishlist) {
        this(product_id, product_option_id, is_gift, add_wishlist, 0);
    }

    /**
     * No constructor sets cart_id or qty. They keep the int default of 0 until setCart_id, setQty
     * or the matching fluent method is called.
     */
    public ProductIdBean(int product_id, int product_option_id, int is_gift, int add_wishlist, int flag) {
        this.product_id = product_id;
        this.product_option_id = product_option_id;
        this.is_gift = is_gift;
        this.add_wishlist = add_wishlist;
        this.flag = flag;
    }

    /**
     * Start every fluent chain here. The chain methods set the value on the instance they are
     * called on and return that same instance.
     */
    public static ProductIdBean build() {
        // Each call creates a new object before overwriting the static field. A chain begun
        // earlier keeps writing to its own instance, and the field points only to the most recent
        // one.
        bean = new ProductIdBean();
        return bean;
    }

    /**
     * Each fluent method passes through the plain setter and returns this. For example,
     * build().product_id(5).qty(2) produces product_id 5 and qty 2, with every other field left at
     * 0.
     */
    public ProductIdBean product_id(int product_id) {
        this.setProduct_id(product_id);
        return this;
    }

    public ProductIdBean product_option_id(int product_option_id) {
        this.setProduct_option_id(product_option_id);
        return this;
    }

    public ProductIdBean is_gift(int is_gift) {
        this.setIs_gift(is_gift);
        return this;
    }

    public ProductIdBean add_wishlist(int add_wishlist) {
        this.setAdd_wishlist(add_wishlist);
        return this;
    }

    public ProductIdBean flag(int flag) {
        this.setFlag(flag);
        return this;
    }

    public ProductIdBean cart_id(int cart_id) {
        this.setCart_id(cart_id);
        return this;
    }

    public ProductIdBean qty(int qty) {
        this.setQty(qty);
        return this;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getProduct_option_id() {
        return product_option_id;
    }

    public void setProduct_option_id(int product_option_id) {
        this.product_option_id = product_option_id;
    }

    public int getIs_gift() {
        return is_gift;
    }

    public void setIs_gift(int is_gift) {
        this.is_gift = is_gift;
    }

    public int getAdd_wishlist() {
        return add_wishlist;
    }

    public void setAdd_wishlist(int add_wishlist) {
        this.add_wishlist = add_wishlist;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getCart_id() {
        return cart_id;
    }

    public void setCart_id(int cart_id) {
        this.cart_id = cart_id;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
