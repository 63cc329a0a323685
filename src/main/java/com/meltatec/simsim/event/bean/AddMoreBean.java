/*
 * Holds cart figures (a quantity, a total, currency text, a shipping flag stored as an int and a
 * float threshold), a selected price id, an optional quantity, a list of AddMoreTitleBean ranges
 * and a list of nested ProductListBean items. Every member is a plain field behind a getter and
 * setter; none of the getters here supplies a default for a null list, and only
 * ProductListBean.getName replaces a null string.
 */
package com.meltatec.simsim.event.bean;

import java.util.List;

public class AddMoreBean {

    /**
     * Kept as a bare int; nothing in this class checks that it matches the priceId of any entry in
     * priceRange.
     */
    private int usePriceId;
    private int optionalQuantity;
    /**
     * Money amounts here and in ProductListBean are float, so a value such as 0.1 is stored only
     * approximately; round or format before display or comparison.
     */
    private float cartTotal;
    private String currencyUnits;
    private int cartQuantity;
    /**
     * An int rather than a boolean, so callers compare it against numbers themselves; the getter
     * returns it unchanged, and zero when it was never set.
     */
    private int isFreeShipping;
    private float numberFreeShipping;
    private List<AddMoreTitleBean> priceRange;
    private List<ProductListBean> productList;

    public int getCartQuantity() {
        return cartQuantity;
    }

    public float getCartTotal() {
        return cartTotal;
    }

    public String getCurrencyUnits() {
        return currencyUnits;
    }

    public int getIsFreeShipping() {
        return isFreeShipping;
    }

    public float getNumberFreeShipping() {
        return numberFreeShipping;
    }

    public int getOptionalQuantity() {
        return optionalQuantity;
    }

    /**
     * Returns null when no range list was set, and otherwise the list itself rather than a copy,
     * so changes made through it affect this bean.
     */
    public List<AddMoreTitleBean> getPriceRange() {
        return priceRange;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public int getUsePriceId() {
        return usePriceId;
    }

    public void setCartQuantity(int cartQuantity) {
        this.cartQuantity = cartQuantity;
    }

    public void setCartTotal(float cartTotal) {
        this.cartTotal = cartTotal;
    }

    public void setCurrencyUnits(String currencyUnits) {
        this.currencyUnits = currencyUnits;
    }

    public void setIsFreeShipping(int isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    public void setNumberFreeShipping(float numberFreeShipping) {
        this.numberFreeShipping = numberFreeShipping;
    }

    public void setOptionalQuantity(int optionalQuantity) {
        this.optionalQuantity = optionalQuantity;
    }

    public void setPriceRange(List<AddMoreTitleBean> priceRange) {
        this.priceRange = priceRange;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public void setUsePriceId(int usePriceId) {
        this.usePriceId = usePriceId;
    }

    /**
     * One product row; price and special are separate floats and discount a separate int, and none
     * of them is derived from the others here.
     */
    public static class ProductListBean {
        private String currencyUnits;
        private int discount;
        private int flag;
        private String imageCover;
        private String imageCoverMiddle;
        private boolean isWish;
        private String name;
        private float price;
        private int productId;
        private float special;
        private int wishQuantity;
        private List<String> nameTag;

        public String getCurrencyUnits() {
            return currencyUnits;
        }

        public int getDiscount() {
            return discount;
        }

        public int getFlag() {
            return flag;
        }

        public String getImageCover() {
            return imageCover;
        }

        public String getImageCoverMiddle() {
            return imageCoverMiddle;
        }

        /**
         * Returns an empty string for a null name, while the other string getters of this class
         * return null as stored.
         */
        public String getName() {
            return name == null ? "" : name;
        }

        /**
         * May return null; there is no empty-list default here.
         */
        public List<String> getNameTag() {
            return nameTag;
        }

        public float getPrice() {
            return price;
        }

        public int getProductId() {
            return productId;
        }

        public float getSpecial() {
            return special;
        }

        public int getWishQuantity() {
            return wishQuantity;
        }

        public boolean isWish() {
            return isWish;
        }

        public void setCurrencyUnits(String currencyUnits) {
            this.currencyUnits = currencyUnits;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setImageCover(String imageCover) {
            this.imageCover = imageCover;
        }

        public void setImageCoverMiddle(String imageCoverMiddle) {
            this.imageCoverMiddle = imageCoverMiddle;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameTag(List<String> nameTag) {
            this.nameTag = nameTag;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setSpecial(float special) {
            this.special = special;
        }

        public void setWish(boolean wish) {
            isWish = wish;
        }

        public void setWishQuantity(int wishQuantity) {
            this.wishQuantity = wishQuantity;
        }
    }

}
