/*
 * A plain mutable holder for one wishlist entry, made up of product, pricing, stock, warehouse and
 * counter values. Each private field is paired with a public getter and setter that read or write
 * only that field, with no checks or derived values. Nothing is computed here; values are only
 * ever what a caller last set.
 */
package com.meltatec.simsim.me.model.javabean;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every String null,
 * every number 0 and the boolean false until its setters are called.
 */
public class WishlistItem {
    /**
     * Field names mix underscores and camelCase, and the accessor names copy them exactly (for
     * example getProduct_id), so renaming a field means renaming its accessors to match.
     */
    private String currency_units;
    private int discount;
    private String hiddenText;
    private String image;
    private boolean is_wish;
    private String name;
    /**
     * Price and special are doubles, so decimal amounts such as 0.1 are stored as binary
     * approximations and may need rounding before display or comparison.
     */
    private double price;
    private int product_id;
    private int quantity;
    private int sales_total;
    private double special;
    private int status;
    private int viewed;
    private String warehouseIcon;
    private String warehouseName;
    private int warehouse_id;
    private int wishlist_total;

    public String getCurrency_units() {
        return this.currency_units;
    }

    public int getDiscount() {
        return this.discount;
    }

    public String getHiddenText() {
        return this.hiddenText;
    }

    public String getImage() {
        return this.image;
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

    public int getQuantity() {
        return this.quantity;
    }

    public int getSales_total() {
        return this.sales_total;
    }

    public double getSpecial() {
        return this.special;
    }

    public int getStatus() {
        return this.status;
    }

    public int getViewed() {
        return this.viewed;
    }

    public String getWarehouseIcon() {
        return this.warehouseIcon;
    }

    public String getWarehouseName() {
        return this.warehouseName;
    }

    public int getWarehouse_id() {
        return this.warehouse_id;
    }

    public int getWishlist_total() {
        return this.wishlist_total;
    }

    /**
     * Boolean getter uses the "is" prefix in front of the field name, which gives the doubled name
     * isIs_wish.
     */
    public boolean isIs_wish() {
        return this.is_wish;
    }

    /**
     * Setters accept any value, including null strings and negative numbers, and store it
     * unchanged.
     */
    public void setCurrency_units(String currency_units) {
        this.currency_units = currency_units;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setHiddenText(String hiddenText) {
        this.hiddenText = hiddenText;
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

    public void setPrice(double price) {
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

    public void setSpecial(double special) {
        this.special = special;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    public void setWarehouseIcon(String warehouseIcon) {
        this.warehouseIcon = warehouseIcon;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public void setWarehouse_id(int warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public void setWishlist_total(int wishlist_total) {
        this.wishlist_total = wishlist_total;
    }
}
