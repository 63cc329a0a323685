/*
 * Holds one page of a search response: a status code, a has_more flag, a searchId and the list of
 * products. SearchFragment reads the products, has_more and searchId from it.
 */
package com.meltatec.simsim.search.model.javabean;

import com.meltatec.simsim.category.model.javabean.Product;

import java.util.List;

public class SearchBean {
    private int status;
    /**
     * Decides whether SearchFragment keeps load-more enabled after a non-empty page.
     */
    private boolean has_more;
    /**
     * Kept by SearchFragment for wishlist tracking and for the detail screen.
     */
    private String searchId;
    private List<Product> data;

    public int getStatus() {
        return status;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public String getSearchId() {
        return searchId;
    }

    public List<Product> getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setData(List<Product> data) {
        this.data = data;
    }
}
