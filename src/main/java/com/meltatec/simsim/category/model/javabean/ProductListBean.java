/*
 * Groups the result of a product listing: brands, products, a freight string and a notice string,
 * all set and read through plain accessors.
 */
package com.meltatec.simsim.category.model.javabean;

import java.util.List;

public class ProductListBean {
    private List<Brand> brandList;
    private String freight;
    private String notice;
    /**
     * No list or string here has a default value. Each stays null until its setter runs, so
     * callers must handle a null productList or brandList.
     */
    private List<Product> productList;

    public List<Brand> getBrandList() {
        return this.brandList;
    }

    public String getFreight() {
        return this.freight;
    }

    public String getNotice() {
        return this.notice;
    }

    public List<Product> getProductList() {
        return this.productList;
    }

    public void setBrandList(List<Brand> list) {
        this.brandList = list;
    }

    public void setFreight(String str) {
        this.freight = str;
    }

    public void setNotice(String str) {
        this.notice = str;
    }

    public void setProductList(List<Product> list) {
        this.productList = list;
    }


}
