/*
 * Holds the cart detail payload: lines grouped into CartGroup, a separate anomaly line list, a
 * totals block, recommended products, and full-reduction, shipping-free and currency settings.
 * Some getters replace missing values and others do not. getCartList gives an empty list for null,
 * and the String getters give an empty string. getAnomalyCartList, getRecommendSalesList and
 * getCartTotal pass null through. The nested CartTotalBean repeats several top-level numbers and
 * adds quantity, total price and saved amount.
 */
package com.meltatec.simsim.cart.bean;

import com.meltatec.simsim.details.bean.CommodityRecommendBean;

import java.util.ArrayList;
import java.util.List;

public class CartDetailBean {

    private int optionalQuantity;
    private List<CartGroup> cartList;
    private List<CartListBean> anomalyCartList;
    private CartTotalBean cartTotal;
    private List<CommodityRecommendBean> recommendSalesList;
    private float shippingFreeCost;
    /**
     * Kept as an int rather than a boolean; this class maps no meaning to its values.
     */
    private int isFullReduction;
    private float fullReductionNum;
    private String currencyUnits;
    private String fullReductionCategoryName;
    private String title;
    private String unFullReductionLink;

    public List<CartListBean> getAnomalyCartList() {
        // Returns null when the payload has no anomaly list, unlike getCartList, so callers must
        // check before iterating.
        return anomalyCartList;
    }

    public List<CartGroup> getCartList() {
        // When cartList is null, each call builds a new ArrayList that is never stored. Adding to
        // it changes nothing in the bean, and two calls return different lists; call setCartList
        // first if the list must be modified.
        return cartList == null? new ArrayList<>(): cartList;
    }

    public CartTotalBean getCartTotal() {
        // Can be null. No empty CartTotalBean is substituted.
        return cartTotal;
    }

    public String getCurrencyUnits() {
        // Null becomes an empty string, so concatenating it with an amount never prints the word
        // null.
        return currencyUnits == null ? "" : currencyUnits;
    }

    public String getFullReductionCategoryName() {
        return fullReductionCategoryName == null ? "" : fullReductionCategoryName;
    }

    public float getFullReductionNum() {
        return fullReductionNum;
    }

    public int getIsFullReduction() {
        return isFullReduction;
    }

    public int getOptionalQuantity() {
        return optionalQuantity;
    }

    public List<CommodityRecommendBean> getRecommendSalesList() {
        // May be null; unlike getCartList there is no empty-list fallback here.
        return recommendSalesList;
    }

    public float getShippingFreeCost() {
        return shippingFreeCost;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getUnFullReductionLink() {
        // Like the other String getters here, null is turned into an empty string so callers can
        // test isEmpty without a null check.
        return unFullReductionLink == null?"" : unFullReductionLink;
    }

    public void setAnomalyCartList(List<CartListBean> anomalyCartList) {
        this.anomalyCartList = anomalyCartList;
    }

    public void setCartList(List<CartGroup> cartList) {
        this.cartList = cartList;
    }

    public void setCartTotal(CartTotalBean cartTotal) {
        this.cartTotal = cartTotal;
    }

    public void setCurrencyUnits(String currencyUnits) {
        this.currencyUnits = currencyUnits;
    }

    public void setFullReductionCategoryName(String fullReductionCategoryName) {
        this.fullReductionCategoryName = fullReductionCategoryName;
    }

    public void setFullReductionNum(float fullReductionNum) {
        this.fullReductionNum = fullReductionNum;
    }

    public void setIsFullReduction(int isFullReduction) {
        this.isFullReduction = isFullReduction;
    }

    public void setOptionalQuantity(int optionalQuantity) {
        this.optionalQuantity = optionalQuantity;
    }

    public void setRecommendSalesList(List<CommodityRecommendBean> recommendSalesList) {
        this.recommendSalesList = recommendSalesList;
    }

    public void setShippingFreeCost(float shippingFreeCost) {
        this.shippingFreeCost = shippingFreeCost;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnFullReductionLink(String unFullReductionLink) {
        this.unFullReductionLink = unFullReductionLink;
    }


    /**
     * Totals block of the cart. It has both currency_units and currencyUnits as separate fields
     * with separate accessors; neither falls back to the other. Unlike the outer class's getters,
     * these return null when unset.
     */
    public static class CartTotalBean {
        private int optionalQuantity;
        private float fullReductionNum;
        private int isFullReduction;
        private int quantity;
        private float shippingFreeCost;
        /**
         * totalPrice and saveAmount are stored only as they arrive; nothing in this class computes
         * or checks them against quantity.
         */
        private float totalPrice;
        private float saveAmount;
        private String currency_units;
        private String currencyUnits;

        public String getCurrencyUnits() {
            return currencyUnits;
        }

        public String getCurrency_units() {
            return currency_units;
        }

        public float getFullReductionNum() {
            return fullReductionNum;
        }

        public int getIsFullReduction() {
            return isFullReduction;
        }

        public int getOptionalQuantity() {
            return optionalQuantity;
        }

        public int getQuantity() {
            return quantity;
        }

        public float getSaveAmount() {
            return saveAmount;
        }

        public float getShippingFreeCost() {
            return shippingFreeCost;
        }

        public float getTotalPrice() {
            return totalPrice;
        }

        public void setCurrencyUnits(String currencyUnits) {
            this.currencyUnits = currencyUnits;
        }

        public void setCurrency_units(String currency_units) {
            this.currency_units = currency_units;
        }

        public void setFullReductionNum(float fullReductionNum) {
            this.fullReductionNum = fullReductionNum;
        }

        public void setIsFullReduction(int isFullReduction) {
            this.isFullReduction = isFullReduction;
        }

        public void setOptionalQuantity(int optionalQuantity) {
            this.optionalQuantity = optionalQuantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSaveAmount(float saveAmount) {
            this.saveAmount = saveAmount;
        }

        public void setShippingFreeCost(float shippingFreeCost) {
            this.shippingFreeCost = shippingFreeCost;
        }

        public void setTotalPrice(float totalPrice) {
            this.totalPrice = totalPrice;
        }
    }


}
