/*
 * Holds one order's details as plain state that is read and written only through getters and
 * setters. The only logic is null handling in two getters. Top-level fields carry the order's
 * identity, status, buyer, shipping and money data. Three lists nest the line items: products
 * holds items directly, orders holds per-warehouse groups that each have their own products and
 * cost lines, and costDetail holds order-level cost lines. ProductsBean and CostDetailBean are
 * used at both levels, so changing either nested type affects top-level and per-warehouse data
 * alike. No call order is needed, and unset fields stay null, 0, 0.0f or false.
 */
package com.meltatec.simsim.order.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailInfo {

    private int id;
    private String dateAdded;
    private String status;
    private String orderSn;
    private String lastname;
    private String firstname;
    /**
     * The two countdown values are stored independently, and neither setter updates the other, so
     * a caller that changes one must also set the other if the two should agree.
     */
    private int theTimeCountdown;
    private int theTimeStampCountdown;
    private int orderStatusId;
    private String telephone;
    private String currencyCode;
    /**
     * Kept as an int rather than a boolean and read through getIs_comment; nothing here limits it
     * to 0 and 1.
     */
    private int is_comment;

    private String paymentMethod;
    /**
     * total, currencyValue and orderProductPriceTotalNum are independent floats; nothing here
     * computes one from another or checks the total against product prices or cost lines.
     */
    private float total;
    private float currencyValue;
    private float orderProductPriceTotalNum;

    private String shippingLastName;
    private String shippingFirstName;
    private String shippingCity;
    private String shippingZone;
    private String shippingCountry;
    private String shippingAddress1;

    /**
     * Order-level currency units; ProductsBean keeps its own currencyUnits, and nothing here keeps
     * the two equal.
     */
    private String currencyUnits;

    /**
     * These three lists may stay null; only getProducts substitutes an empty list, while getOrders
     * and getCostDetail return null exactly as stored.
     */
    private List<ProductsBean> products;
    private List<OrderBean> orders;
    private List<CostDetailBean> costDetail;

    /**
     * One line item, used both in the order's top-level products list and inside each OrderBean;
     * quantity and product_quantity are separate ints with no link kept between them.
     */
    public static class ProductsBean {

        private String name;
        private float price;
        private float special;
        private String image;
        private int quantity;
        /**
         * Held as a long, unlike the order's int countdown fields, so it can hold values beyond
         * the int range.
         */
        private long expiration_time;
        private int flag;
        private String currencyUnits;
        private boolean is_gift;
        private int productOptionId;
        private String productOptionName;
        private int product_quantity;
        private int productId;
        private String[] labels;

        public String getName() {
            return name;
        }

        public float getPrice() {
            return price;
        }

        public float getSpecial() {
            return special;
        }

        public String getImage() {
            return image;
        }

        public int getQuantity() {
            return quantity;
        }

        public long getExpiration_time() {
            return expiration_time;
        }

        public int getFlag() {
            return flag;
        }

        public String getCurrencyUnits() {
            return currencyUnits;
        }

        public boolean isIs_gift() {
            return is_gift;
        }

        public int getProductOptionId() {
            return productOptionId;
        }

        public String getProductOptionName() {
            return productOptionName;
        }

        public int getProduct_quantity() {
            return product_quantity;
        }

        public int getProductId() {
            return productId;
        }

        /**
         * Returns the stored array itself, not a copy, so writes into the returned array change
         * this bean's labels.
         */
        public String[] getLabels() {
            return labels;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setSpecial(float special) {
            this.special = special;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setExpiration_time(long expiration_time) {
            this.expiration_time = expiration_time;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setCurrencyUnits(String currencyUnits) {
            this.currencyUnits = currencyUnits;
        }

        public void setIs_gift(boolean is_gift) {
            this.is_gift = is_gift;
        }

        public void setProductOptionId(int productOptionId) {
            this.productOptionId = productOptionId;
        }

        public void setProductOptionName(String productOptionName) {
            this.productOptionName = productOptionName;
        }

        public void setProduct_quantity(int product_quantity) {
            this.product_quantity = product_quantity;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setLabels(String[] labels) {
            this.labels = labels;
        }
    }

    /**
     * Groups part of the order under one warehouse, with its own cost lines and products; its
     * getters return the lists as stored, so they can be null, unlike the outer getProducts.
     */
    public static class OrderBean {

        private String warehouseName;
        private String shippingInfoUrl;
        private String warehouseIcon;
        private int warehouseId;
        private List<CostDetailBean> costDetail;
        private List<ProductsBean> products;

        public String getWarehouseName() {
            return warehouseName;
        }

        public String getShippingInfoUrl() {
            return shippingInfoUrl;
        }

        public String getWarehouseIcon() {
            return warehouseIcon;
        }

        public int getWarehouseId() {
            return warehouseId;
        }

        public List<CostDetailBean> getCostDetail() {
            return costDetail;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public void setShippingInfoUrl(String shippingInfoUrl) {
            this.shippingInfoUrl = shippingInfoUrl;
        }

        public void setWarehouseIcon(String warehouseIcon) {
            this.warehouseIcon = warehouseIcon;
        }

        public void setWarehouseId(int warehouseId) {
            this.warehouseId = warehouseId;
        }

        public void setCostDetail(List<CostDetailBean> costDetail) {
            this.costDetail = costDetail;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

    }

    public int getId() {
        return id;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getLastname() {
        return lastname;
    }

    public String getFirstname() {
        return firstname;
    }

    public int getTheTimeCountdown() {
        return theTimeCountdown;
    }

    public int getTheTimeStampCountdown() {
        return theTimeStampCountdown;
    }

    public int getOrderStatusId() {
        return orderStatusId;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public float getTotal() {
        return total;
    }

    public float getCurrencyValue() {
        return currencyValue;
    }

    public float getOrderProductPriceTotalNum() {
        return orderProductPriceTotalNum;
    }

    public String getShippingLastName() {
        return shippingLastName;
    }

    public String getShippingFirstName() {
        return shippingFirstName;
    }

    public String getShippingCity() {
        return shippingCity;
    }

    public String getShippingZone() {
        return shippingZone;
    }

    public String getShippingCountry() {
        return shippingCountry;
    }

    public String getShippingAddress1() {
        return shippingAddress1;
    }

    public String getCurrencyUnits() {
        return currencyUnits;
    }

    /**
     * Returns a new empty ArrayList when products is null but does not store it, so items added to
     * that list are lost; attach a list with setProducts. Example: on a new bean,
     * getProducts().add(p) and then getProducts().size() gives 0.
     */
    public List<ProductsBean> getProducts() {
        if (products == null)
            return new ArrayList<>();
        return products;
    }

    /**
     * Returns null when no orders list was set, so callers must check before iterating.
     */
    public List<OrderBean> getOrders() {
        return orders;
    }

    public List<CostDetailBean> getCostDetail() {
        return costDetail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setTheTimeCountdown(int theTimeCountdown) {
        this.theTimeCountdown = theTimeCountdown;
    }

    public void setTheTimeStampCountdown(int theTimeStampCountdown) {
        this.theTimeStampCountdown = theTimeStampCountdown;
    }

    public void setOrderStatusId(int orderStatusId) {
        this.orderStatusId = orderStatusId;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void setCurrencyValue(float currencyValue) {
        this.currencyValue = currencyValue;
    }

    public void setOrderProductPriceTotalNum(float orderProductPriceTotalNum) {
        this.orderProductPriceTotalNum = orderProductPriceTotalNum;
    }

    public void setShippingLastName(String shippingLastName) {
        this.shippingLastName = shippingLastName;
    }

    public void setShippingFirstName(String shippingFirstName) {
        this.shippingFirstName = shippingFirstName;
    }

    public void setShippingCity(String shippingCity) {
        this.shippingCity = shippingCity;
    }

    public void setShippingZone(String shippingZone) {
        this.shippingZone = shippingZone;
    }

    public void setShippingCountry(String shippingCountry) {
        this.shippingCountry = shippingCountry;
    }

    public void setShippingAddress1(String shippingAddress1) {
        this.shippingAddress1 = shippingAddress1;
    }

    public void setCurrencyUnits(String currencyUnits) {
        this.currencyUnits = currencyUnits;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
    }

    public void setCostDetail(List<CostDetailBean> costDetail) {
        this.costDetail = costDetail;
    }

    /**
     * One cost line made of a code, a title and a float value; it is used at order level and
     * within each OrderBean, and nothing here sums the values.
     */
    public static class CostDetailBean {

        private String code;
        private String title;
        private float value;

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public float getValue() {
            return value;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    /**
     * Declared after the nested classes, but it is a field of the outer order object, separate
     * from OrderBean's own shippingInfoUrl.
     */
    private String shippingInfoUrl;

    public String getShippingInfoUrl() {
        // Maps null to the empty string so callers can use the result without a null check;
        // because of this, an explicitly set empty string and an unset value look the same.
        return shippingInfoUrl == null ? "" : shippingInfoUrl;
    }

    public void setShippingInfoUrl(String shippingInfoUrl) {
        this.shippingInfoUrl = shippingInfoUrl;
    }
}
