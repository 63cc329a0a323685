/*
 * Holds one product entry with two separate integer ids, order_product_id and product_id, a name,
 * an image string and an is_comment int flag. The class only stores these values and gives plain
 * getters and setters. Any int left unset reads as 0.
 */
package com.meltatec.simsim.me.model.javabean;

public class ProductCom {

    private int order_product_id;
    private int product_id;
    private String name;
    private String image;
    private int is_comment;

    public String getImage() {
        return image;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public String getName() {
        return name;
    }

    public int getOrder_product_id() {
        return order_product_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_product_id(int order_product_id) {
        this.order_product_id = order_product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }
}
