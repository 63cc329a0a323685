/*
 * Holds one product's currency text, cover image, id, quantity and three double amounts, plus
 * lists of ProductOptionsBean and PropertysBean entries from the details package. Each member is a
 * plain field behind a getter and setter; the object getters return null for anything never set,
 * and the numeric ones return zero.
 */
package com.meltatec.simsim.event.bean;

import com.meltatec.simsim.details.bean.ProductOptionsBean;
import com.meltatec.simsim.details.bean.PropertysBean;

import java.util.List;

public class ProductOption {

    private String currency_units;
    private String image_cover;
    /**
     * Amounts here are double, while the other beans in this package use float, so converting
     * between them can change the last digits.
     */
    private double maxPrice;
    private double price;
    private int product_id;
    private int quantity;
    private List<ProductOptionsBean> productOptions;
    private List<PropertysBean> properties;
    private double special;

    public String getCurrency_units() {
        return currency_units;
    }

    public String getImage_cover() {
        return image_cover;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean, and returns null
     * if none was set.
     */
    public List<ProductOptionsBean> getProductOptions() {
        return productOptions;
    }

    public int getProduct_id() {
        return product_id;
    }

    public List<PropertysBean> getProperties() {
        return properties;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getSpecial() {
        return special;
    }

    public void setCurrency_units(String currency_units) {
        this.currency_units = currency_units;
    }

    public void setImage_cover(String image_cover) {
        this.image_cover = image_cover;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductOptions(List<ProductOptionsBean> productOptions) {
        this.productOptions = productOptions;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setProperties(List<PropertysBean> properties) {
        this.properties = properties;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSpecial(double special) {
        this.special = special;
    }

}
