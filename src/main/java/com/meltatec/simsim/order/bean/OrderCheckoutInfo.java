/*
 * Groups an address, a delivery time, currency units, the cart products and the available payment
 * methods, each method described by a nested PaymentBean. The outer getters replace a null string
 * with "" and a null list with a new empty list, while getAddressInfo may still return null.
 * PaymentBean has no such defaults: its String getters can return null, and its numeric and
 * boolean fields read 0 and false until set.
 */
package com.meltatec.simsim.order.bean;

import com.meltatec.simsim.cart.bean.CartListBean;
import com.meltatec.simsim.me.model.javabean.AddressInfoBean;

import java.util.ArrayList;
import java.util.List;

public class OrderCheckoutInfo {

    private AddressInfoBean addressInfo;
    private String deliveryTime;
    private String currencyUnits;
    private List<CartListBean> productList;
    private List<PaymentBean> paymentMethod;

    public AddressInfoBean getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfoBean addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getDeliveryTime() {
        return deliveryTime == null ? "" : deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getCurrencyUnits() {
        return currencyUnits == null ? "" : currencyUnits;
    }

    public void setCurrencyUnits(String currencyUnits) {
        this.currencyUnits = currencyUnits;
    }

    /**
     * A null productList yields a new empty list on each call, so items added to it are not kept;
     * only setProductList stores a list.
     */
    public List<CartListBean> getProductList() {
        if (productList == null){
            return new ArrayList<>();
        }
        return productList;
    }

    public void setProductList(List<CartListBean> productList) {
        this.productList = productList;
    }

    /**
     * Same rule as getProductList: null gives a new empty list, and a list that was set is
     * returned as is.
     */
    public List<PaymentBean> getPaymentMethod() {
        if (paymentMethod == null){
            return new ArrayList<>();
        }
        return paymentMethod;
    }

    public void setPaymentMethod(List<PaymentBean> paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * One payment option with its title, code, selection and validity flags, a cost alert, and the
     * amounts and currency that apply to it. Each amount is stored as received; nothing here
     * derives orderTotal from the other charges.
     */
    public static class PaymentBean {

        private String title;
        private String code;
        private boolean isSelected;
        private String costAlert;
        private float shippingCharge;
        private float productTotal;
        private float returnNum;
        private float costAndSpecial;
        private float orderTotal;
        private float codCost;
        private String currencyUnits;
        private boolean isValid;

        public float getCodCost() {
            return codCost;
        }

        public void setCodCost(float codCost) {
            this.codCost = codCost;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * The field is itself named isSelected, which gives the doubled prefix in isIsSelected;
         * isIsValid follows the same pattern for isValid.
         */
        public boolean isIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public String getCostAlert() {
            return costAlert;
        }

        public void setCostAlert(String costAlert) {
            this.costAlert = costAlert;
        }

        public float getShippingCharge() {
            return shippingCharge;
        }

        public void setShippingCharge(float shippingCharge) {
            this.shippingCharge = shippingCharge;
        }

        public float getProductTotal() {
            return productTotal;
        }

        public void setProductTotal(float productTotal) {
            this.productTotal = productTotal;
        }

        public float getReturnNum() {
            return returnNum;
        }

        public void setReturnNum(float returnNum) {
            this.returnNum = returnNum;
        }

        public float getCostAndSpecial() {
            return costAndSpecial;
        }

        public void setCostAndSpecial(float costAndSpecial) {
            this.costAndSpecial = costAndSpecial;
        }

        public float getOrderTotal() {
            return orderTotal;
        }

        public void setOrderTotal(float orderTotal) {
            this.orderTotal = orderTotal;
        }

        public String getCurrencyUnits() {
            return currencyUnits;
        }

        public void setCurrencyUnits(String currencyUnits) {
            this.currencyUnits = currencyUnits;
        }

        public boolean isIsValid() {
            return isValid;
        }

        public void setIsValid(boolean isValid) {
            this.isValid = isValid;
        }
    }
}
