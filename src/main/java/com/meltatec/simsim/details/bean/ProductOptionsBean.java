/*
 * Holds one option variant's id, price, discount, quantity, image and a props map from String keys
 * to Integer values. The map is stored and returned by reference and may be null. An Integer taken
 * from it can also be null, and unboxing that into an int throws NullPointerException.
 */
package com.meltatec.simsim.details.bean;

import java.util.Map;

public class ProductOptionsBean {

    private int discount;
    private String image;
    private int productOptionId;
    private int quantity;
    private float price;
    private Map<String, Integer> props;

    public int getDiscount() {
        return discount;
    }

    public String getImage() {
        return image;
    }

    public float getPrice() {
        return price;
    }

    public int getProductOptionId() {
        return productOptionId;
    }

    public Map<String, Integer> getProps() {
        return props;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductOptionId(int productOptionId) {
        this.productOptionId = productOptionId;
    }

    public void setProps(Map<String, Integer> props) {
        this.props = props;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
