/*
 * Holds one gift entry: currency text, an image reference, a minimum price and a price as floats,
 * a product id and a quantity, each behind a plain getter and setter that return stored values
 * without null defaults.
 */
package com.meltatec.simsim.event.bean;

public class GiftsBean {

    private String currency_units;
    private String image;
    /**
     * Nothing here keeps min_price at or below price; both are float and read zero when unset.
     */
    private float min_price;
    private float price;
    private int product_id;
    private int quantity;

    public String getCurrency_units() {
        return currency_units;
    }

    public String getImage() {
        return image;
    }

    public float getMin_price() {
        return min_price;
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

    public void setCurrency_units(String currency_units) {
        this.currency_units = currency_units;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMin_price(float min_price) {
        this.min_price = min_price;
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

}
