/*
 * Pairs a notice string with a list of WishlistItem entries. Both are null until set, and
 * getWishlist returns the stored list itself.
 */
package com.meltatec.simsim.me.model.javabean;

import java.util.List;

public class WishlistBean {

    private String notice;
    private List<WishlistItem> wishlist;

    public String getNotice() {
        return notice;
    }

    public List<WishlistItem> getWishlist() {
        return wishlist;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setWishlist(List<WishlistItem> wishlist) {
        this.wishlist = wishlist;
    }

}
