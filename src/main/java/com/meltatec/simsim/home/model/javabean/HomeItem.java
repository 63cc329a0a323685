/*
 * Describes one product or link tile on the home screen: image, title, link, prices, discount,
 * wish-list state, optional name tags and a nested product list. It is Serializable. Its Gson
 * annotations let it be read from JSON that spells some keys in snake_case and others in
 * camelCase, so one class fits both payload styles.
 */
package com.meltatec.simsim.home.model.javabean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeItem implements Serializable {

    private String image;
    private String title;
    private String link;
    private int flag;
    /**
     * Gson reads either "currency_units" or "currencyUnits" into this field, and uses the first
     * name, "currency_units", when writing JSON.
     */
    @SerializedName(value = "currency_units", alternate = "currencyUnits")
    private String currency_units;
    private int discount;
    private float marking_price;
    private float price;
    /**
     * Read from "isWish" or "is_wish" but written as "isWish", the opposite spelling from the
     * field name.
     */
    @SerializedName(value = "isWish", alternate = "is_wish")
    private boolean is_wish;
    /**
     * Same pattern: accepts "wishlistTotal" or "wishlist_total" and writes "wishlistTotal".
     */
    @SerializedName(value = "wishlistTotal", alternate = "wishlist_total")
    private int wishlist_total;
    /**
     * The adapters in this package treat 0 as no product: CategoryItemAdapter blanks the price
     * when it is 0.
     */
    private int productId;
    private float min_price;
    private List<String> nameTag;

    private float special;

    private List<ProductBean> productItem;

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

    public String getLink() {
        return link;
    }

    public float getMarking_price() {
        return marking_price;
    }

    public float getMin_price() {
        return min_price;
    }

    public List<String> getNameTag() {
        return nameTag;
    }

    public float getPrice() {
        return price;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this item.
     */
    public List<ProductBean> getProfuctItem() {
        return productItem;
    }

    public float getSpecial() {
        return special;
    }

    public String getTitle() {
        return title;
    }

    public int getWishlist_total() {
        return wishlist_total;
    }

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

    public void setLink(String link) {
        this.link = link;
    }

    public void setMarking_price(float marking_price) {
        this.marking_price = marking_price;
    }

    public void setMin_price(float min_price) {
        this.min_price = min_price;
    }

    public void setNameTag(List<String> nameTag) {
        this.nameTag = nameTag;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProfuctItem(List<ProductBean> productItem) {
        this.productItem = productItem;
    }

    public void setSpecial(float special) {
        this.special = special;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWishlist_total(int wishlist_total) {
        this.wishlist_total = wishlist_total;
    }
}
