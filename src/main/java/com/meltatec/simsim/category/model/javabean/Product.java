/*
 * Holds one product entry for listing: id, name, price and special price, discount, cover images,
 * wish count and state, stock state, warehouse name and icon, name tags, flag and isBiggestSale.
 * There is no logic; each getter returns its field and each setter replaces it.
 */
package com.meltatec.simsim.category.model.javabean;

import java.util.List;

public class Product {
    /**
     * These int and boolean fields default to 0 and false, so an unset value cannot be told apart
     * from a real 0 or false.
     */
    private int discount;
    private int product_id;
    private String name;
    /**
     * price is stored as a double, but special is a float. A special value passed through
     * setSpecial keeps only about seven significant digits.
     */
    private double price;
    private float special;
    private String image_cover;
    private String image_cover_middle;
    private int wish_quantity;
    private boolean is_wish;
    private String currency_units;
    private String warehouseName;
    private boolean is_stock;
    private String warehouseIcon;

    public List<String> getNameTag() {
        return nameTag;
    }

    public void setNameTag(List<String> nameTag) {
        this.nameTag = nameTag;
    }

    /**
     * Although it is declared below its accessors, this is an ordinary field. It is null until
     * setNameTag is called.
     */
    private List<String> nameTag;
    private int flag;
    private int isBiggestSale;

    public String getCurrency_units() {
        return this.currency_units;
    }

    public int getDiscount() {
        return this.discount;
    }

    public int getFlag() {
        return this.flag;
    }

    public String getImage_cover() {
        return this.image_cover;
    }

    public String getImage_cover_middle() {
        return this.image_cover_middle;
    }

    public int getIsBiggestSale() {
        return isBiggestSale;
    }

    public void setIsBiggestSale(int isBiggestSale) {
        this.isBiggestSale = isBiggestSale;
    }

    public String getName() {
        return this.name;
    }

    public double getPrice() {
        return this.price;
    }

    public int getProduct_id() {
        return this.product_id;
    }

    public float getSpecial() {
        return this.special;
    }

    public String getWarehouseIcon() {
        return warehouseIcon;
    }

    public void setWarehouseIcon(String warehouseIcon) {
        this.warehouseIcon = warehouseIcon;
    }

    public String getWarehouseName() {
        return this.warehouseName;
    }

    public int getWish_quantity() {
        return this.wish_quantity;
    }

    /**
     * Following the isX naming for boolean getters, the field is_stock yields the getter
     * isIs_stock, and isIs_wish follows the same pattern.
     */
    public boolean isIs_stock() {
        return this.is_stock;
    }

    public boolean isIs_wish() {
        return this.is_wish;
    }

    public void setCurrency_units(String str) {
        this.currency_units = str;
    }

    public void setDiscount(int i) {
        this.discount = i;
    }

    public void setFlag(int i) {
        this.flag = i;
    }

    public void setImage_cover(String str) {
        this.image_cover = str;
    }

    public void setImage_cover_middle(String str) {
        this.image_cover_middle = str;
    }

    public void setIs_stock(boolean z) {
        this.is_stock = z;
    }

    public void setIs_wish(boolean z) {
        this.is_wish = z;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setPrice(double d) {
        this.price = d;
    }

    public void setProduct_id(int i) {
        this.product_id = i;
    }

    public void setSpecial(float f) {
        this.special = f;
    }

    public void setWarehouseName(String str) {
        this.warehouseName = str;
    }

    public void setWish_quantity(int i) {
        this.wish_quantity = i;
    }
}
