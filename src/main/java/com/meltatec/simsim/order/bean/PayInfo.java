/*
 * Combines an OrderDetailInfo with the payment choices for it, a rebate description and a wallet
 * amount. Each PaymentBean carries one method's code, cost figures, alert and order total, plus
 * two flags, selected and valid. Both flags start false and change only through their setters.
 * Only RebateBean guards against null; the other getters return what was set, including null.
 */
package com.meltatec.simsim.order.bean;

import java.util.List;

public class PayInfo {
    private OrderDetailInfo orderInfo;
    private List<PaymentBean> payment;
    private RebateBean rebate;
    private WalletBean useWallet;

    public OrderDetailInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderDetailInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public List<PaymentBean> getPayment() {
        return payment;
    }

    public void setPayment(List<PaymentBean> payment) {
        this.payment = payment;
    }

    public RebateBean getRebate() {
        return rebate;
    }

    public void setRebate(RebateBean rebate) {
        this.rebate = rebate;
    }

    public WalletBean getUseWallet() {
        return useWallet;
    }

    public void setUseWallet(WalletBean useWallet) {
        this.useWallet = useWallet;
    }

    public static class PaymentBean {

        private String code;
        private String currencyUnits;
        private float special;
        private float cost;
        private float commodityInspectionFee;
        private float businessTax;
        private String costAlert;
        /**
         * discountValue and specialType are Strings while special is a float, so any numeric use
         * of the discount needs parsing by the caller.
         */
        private String discountValue;
        /**
         * Stored as given, not computed from cost and special; for example, with cost 10 and
         * special 2 it stays 0 until setCostAndSpecial is called.
         */
        private float costAndSpecial;
        private String specialType;
        private float orderTotal;

        /**
         * Both flags default to false. Nothing here keeps only one PaymentBean selected in the
         * payment list, so callers that change the selection must clear the others themselves.
         */
        private boolean isSelected;
        private boolean isValid;

        public boolean isValid() {
            return isValid;
        }

        public void setValid(boolean valid) {
            isValid = valid;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCurrencyUnits() {
            return currencyUnits;
        }

        public void setCurrencyUnits(String currencyUnits) {
            this.currencyUnits = currencyUnits;
        }

        public float getSpecial() {
            return special;
        }

        public void setSpecial(float special) {
            this.special = special;
        }

        public float getCost() {
            return cost;
        }

        public void setCost(float cost) {
            this.cost = cost;
        }

        public float getCommodityInspectionFee() {
            return commodityInspectionFee;
        }

        public void setCommodityInspectionFee(float commodityInspectionFee) {
            this.commodityInspectionFee = commodityInspectionFee;
        }

        public String getCostAlert() {
            return costAlert;
        }

        public void setCostAlert(String costAlert) {
            this.costAlert = costAlert;
        }

        public String getDiscountValue() {
            return discountValue;
        }

        public void setDiscountValue(String discountValue) {
            this.discountValue = discountValue;
        }

        public float getCostAndSpecial() {
            return costAndSpecial;
        }

        public void setCostAndSpecial(float costAndSpecial) {
            this.costAndSpecial = costAndSpecial;
        }

        public String getSpecialType() {
            return specialType;
        }

        public void setSpecialType(String specialType) {
            this.specialType = specialType;
        }

        public float getOrderTotal() {
            return orderTotal;
        }

        public void setOrderTotal(float orderTotal) {
            this.orderTotal = orderTotal;
        }

        public float getBusinessTax() {
            return businessTax;
        }

        public void setBusinessTax(float businessTax) {
            this.businessTax = businessTax;
        }
    }

    public static class RebateBean {

        private String description;

        public String getDescription() {
            // Returns "" when no description was set, so the text can be shown without a null
            // check.
            return description == null ? "" : description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    public static class WalletBean {

        /**
         * Wallet amount as a float, 0.0f until setPrice is called.
         */
        private float price;

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }
    }
}
