package com.meltatec.simsim.home.model.javabean;

import java.io.Serializable;

/**
 * A product picture inside a home tile. Serializable because HomeItem, which holds a list of
 * these, is.
 */
public class ProductBean implements Serializable {

    private String productImage;

    public String getProductImage() {
        return productImage;
    }
}
