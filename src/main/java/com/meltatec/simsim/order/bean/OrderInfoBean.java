/*
 * Holds priced cart data: address, coupon, cart totals, wallet, payment icons, alerts and price
 * amounts. It also holds cartList, a list of Group entries, each with one warehouse's products and
 * that group's own taxes, fees, discount and totals. All amounts are set from outside and stored
 * as given, and nothing here adds group figures into the top-level totals. Several getters turn
 * null into an empty string or a new empty list so display code can skip null checks. Others, such
 * as getCartList, getCodAlert, getWalletInfo and getCoupon, return null when unset. toString
 * prints only some of the fields.
 */
package com.meltatec.simsim.order.bean;

import com.meltatec.simsim.cart.bean.CartDetailBean;
import com.meltatec.simsim.cart.bean.CartListBean;
import com.meltatec.simsim.me.model.javabean.AddressInfoBean;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoBean {
    private float freightPrice;
    /**
     * Top-level discount; each Group has its own discount field, and neither is derived from the
     * other.
     */
    private float discount;
    private String currencyUnits;

    /**
     * Per-warehouse groups; getCartList returns null when unset, with no empty-list fallback,
     * unlike Group.getProducts and getPaymentIcons.
     */
    private List<Group> cartList;
    //coupon
    private CouponBean coupon;
    //购物车总价
    private CartDetailBean.CartTotalBean cartTotal;
    //订单总额
    private float orderTotal;
    private String rebate; // 返现

    private AddressInfoBean addressInfo; //地址信息
    private List<String> paymentIcons;

    /**
     * productTotalPrice, totalPrice, vatPrice and orderTotal are separate floats, none computed
     * from the others here, so a caller that changes one price part must also set the dependent
     * totals.
     */
    private float productTotalPrice;
    private float totalPrice;
    private float vatPrice;
    private WalletInfo walletInfo;

    private String returnCartAlert;
    private String codAlert;

    private String shippingInfoUrl;

    /**
     * Defaults to false until setCodValid is called, so an unset value reads as not valid.
     */
    private boolean codValid;

    public boolean isCodValid() {
        return codValid;
    }

    public void setCodValid(boolean codValid) {
        this.codValid = codValid;
    }

    public static class WalletInfo {
        /**
         * Starts as true, so a new WalletInfo reports use until setUse(false) is called.
         */
        private boolean isUse = true;
        private float wallet;
        /**
         * wallet and canUseWallet are stored separately; nothing here caps canUseWallet at wallet
         * or keeps the two consistent.
         */
        private float canUseWallet;

        public float getWallet() {
            return wallet;
        }

        public void setWallet(float wallet) {
            this.wallet = wallet;
        }

        public boolean isUse() {
            return isUse;
        }

        public void setUse(boolean use) {
            isUse = use;
        }

        public float getCanUseWallet() {
            return canUseWallet;
        }

        public void setCanUseWallet(float canUseWallet) {
            this.canUseWallet = canUseWallet;
        }
    }

    /**
     * One warehouse's share of the cart: its products plus business tax, VAT, inspection fee,
     * shipping charge, discount and totals, each stored as given with no sums worked out here.
     */
    public static class Group {

        private String name;
        private int warehouseId;
        private String warehouseIcon;

        private float businessTax;
        private float vat;
        private float commodityInspectionFee;
        private float shippingCharge;
        private float discount;
        private List<CartListBean> products;
        //商品总价
        private float productTotal;
        private String notice;
        /**
         * Kept apart from productTotal; neither value is derived from the other, so both must be
         * set when both are shown.
         */
        private float productTotalSale;

        private float orderTotal;

        //提示
        private String shipAlert;

        private String shippingInfoUrl;

        public String getShippingInfoUrl() {
            return shippingInfoUrl;
        }

        public void setShippingInfoUrl(String shippingInfoUrl) {
            this.shippingInfoUrl = shippingInfoUrl;
        }

        public float getBusinessTax() {
            return businessTax;
        }

        public void setBusinessTax(float businessTax) {
            this.businessTax = businessTax;
        }

        public float getVat() {
            return vat;
        }

        public void setVat(float vat) {
            this.vat = vat;
        }

        public float getCommodityInspectionFee() {
            return commodityInspectionFee;
        }

        public void setCommodityInspectionFee(float commodityInspectionFee) {
            this.commodityInspectionFee = commodityInspectionFee;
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

        public float getProductTotalSale() {
            return productTotalSale;
        }

        public void setProductTotalSale(float productTotalSale) {
            this.productTotalSale = productTotalSale;
        }

        public float getOrderTotal() {
            return orderTotal;
        }

        public void setOrderTotal(float orderTotal) {
            this.orderTotal = orderTotal;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(int warehouseId) {
            this.warehouseId = warehouseId;
        }

        public String getWarehouseIcon() {
            return warehouseIcon;
        }

        public void setWarehouseIcon(String warehouseIcon) {
            this.warehouseIcon = warehouseIcon;
        }

        public List<CartListBean> getProducts() {
            // Returns a new empty list for null without storing it, so adding to the result of an
            // unset group has no lasting effect; use setProducts instead.
            if (products == null) return new ArrayList<>();
            return products;
        }

        public void setProducts(List<CartListBean> products) {
            this.products = products;
        }

        public String getShipAlert() {
            // Returns "" for an unset alert so the value can be shown directly; an empty alert and
            // a missing one look the same.
            return shipAlert == null ? "" : shipAlert;
        }

        public void setShipAlert(String shipAlert) {
            this.shipAlert = shipAlert;
        }

        public float getDiscount() {
            return discount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }
    }

    public String getShippingInfoUrl() {
        return shippingInfoUrl == null ? "" : shippingInfoUrl;
    }

    public void setShippingInfoUrl(String shippingInfoUrl) {
        this.shippingInfoUrl = shippingInfoUrl;
    }

    public float getProductTotalPrice() {
        return productTotalPrice;
    }

    public void setProductTotalPrice(float productTotalPrice) {
        this.productTotalPrice = productTotalPrice;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getVatPrice() {
        return vatPrice;
    }

    public void setVatPrice(float vatPrice) {
        this.vatPrice = vatPrice;
    }

    public float getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(float freightPrice) {
        this.freightPrice = freightPrice;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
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

    public CartDetailBean.CartTotalBean getCartTotal() {
        return cartTotal;
    }

    public void setCartTotal(CartDetailBean.CartTotalBean cartTotal) {
        this.cartTotal = cartTotal;
    }

    public AddressInfoBean getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfoBean addressInfo) {
        this.addressInfo = addressInfo;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public List<String> getPaymentIcons() {
        // Same fallback as Group.getProducts: a new empty list is returned but not kept, so
        // additions to it are lost.
        if (paymentIcons == null) return new ArrayList<>();
        return paymentIcons;
    }

    public void setPaymentIcons(List<String> paymentIcons) {
        this.paymentIcons = paymentIcons;
    }

    public List<Group> getCartList() {
        return cartList;
    }

    public void setCartList(List<Group> cartList) {
        this.cartList = cartList;
    }

    public String getRebate() {
        // The rebate is a String rather than a number and comes back as "" when unset.
        return rebate == null ? "" : rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public WalletInfo getWalletInfo() {
        return walletInfo;
    }

    public void setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    public String getReturnCartAlert() {
        // Maps null to "", unlike getCodAlert below, which returns null when no alert was set.
        return returnCartAlert == null ? "" : returnCartAlert;
    }

    public void setReturnCartAlert(String returnCartAlert) {
        this.returnCartAlert = returnCartAlert;
    }

    public String getCodAlert() {
        return codAlert;
    }

    public void setCodAlert(String codAlert) {
        this.codAlert = codAlert;
    }

    @Override
    public String toString() {
        // Prints only the address, cartTotal, freight, discount, orderTotal, currency units and
        // cartList. Nested objects print through their own toString and null fields print as
        // "null", so the wallet, coupon, price fields, alerts and COD flag never appear in this
        // output.
        return "OrderInfoBean{" +
                "addressInfo=" + addressInfo +
                ", cartTotal=" + cartTotal +
                ", freightPrice=" + freightPrice +
                ", discount=" + discount +
                ", orderTotal=" + orderTotal +
                ", currencyUnits='" + currencyUnits + '\'' +
                ", cartList=" + cartList +
                '}';
    }
}
