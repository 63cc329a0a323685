/*
 * Carries one recommended product's summary: id, image, name, prices, discount, sales, view and
 * wishlist counts, quantity, a status code, a flag and a wish flag, each behind a plain getter and
 * setter. No getter guards against null, so image, name, currency_units and nameTag come back null
 * when unset. The numeric and boolean fields default to 0 and false.
 */
package com.meltatec.simsim.details.bean;

import java.util.List;

public class CommodityRecommendBean {

    private int product_id;
    private String image;
    private int sales_total;
    private boolean is_wish;
    private int status;
    private int viewed;
    private int wishlist_total;
    private int quantity;
    /**
     * special, price and totalPrice are independent floats. Nothing here computes totalPrice from
     * price or quantity, so it holds whatever value was last set.
     */
    private float special;
    private int discount;
    private float price;
    private String name;
    private int flag;
    private float totalPrice;
    private String currency_units;
    private List<String> nameTag;


    public String getCurrency_units() {
        return currency_units;
    }

    public int getDiscount() {
        return discount;
    }

    public int getFlag() {
        return flag;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, or null. Unlike CommodityDetailBean.getNameTag, there is no
     * empty-list fallback, so callers must check before iterating.
     */
    public List<String> getNameTag() {
        return nameTag;
    }

    public float getPrice() {
        return price;
    }

    public int getProduct_id() {
        return product_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getSales_total() {
        return sales_total;
    }

    public float getSpecial() {
        return special;
    }

    public int getStatus() {
        return status;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public int getViewed() {
        return viewed;
    }

    public int getWishlist_total() {
        return wishlist_total;
    }

    /**
     * is_wish reads false whenever it was never set.
     */
    public boolean isIs_wish() {
        return is_wish;
    }

    public void setCurrency_units(String currency_units) {
        this.currency_units = currency_units;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_wish(boolean is_wish) {
        this.is_wish = is_wish;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameTag(List<String> nameTag) {
        this.nameTag = nameTag;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSales_total(int sales_total) {
        this.sales_total = sales_total;
    }

    public void setSpecial(float special) {
        this.special = special;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    public void setWishlist_total(int wishlist_total) {
        this.wishlist_total = wishlist_total;
    }
}
