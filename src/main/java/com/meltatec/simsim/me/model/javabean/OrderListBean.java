/*
 * Describes a list of orders as nested beans: a total count with a list of OrdersBean, each
 * holding order-level fields and a list of ProductsBean line items. Everything is plain fields
 * with getters and setters, and there is no validation or derived value. Getters return the stored
 * lists and arrays themselves, so changes made through them change the bean, and any of them is
 * null until set.
 */
package com.meltatec.simsim.me.model.javabean;

import java.util.List;

public class OrderListBean {

    /**
     * Stored independently of orders, and nothing here ties it to orders.size(). For example, a
     * total of 40 can sit next to a list of 10 orders.
     */
    private int total;
    private List<OrdersBean> orders;

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public int getTotal() {
        return total;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    /**
     * Static nested class, so an instance needs no enclosing OrderListBean.
     */
    public static class OrdersBean {

        private int orderId;
        private String orderSn;
        private String status;
        private String orderStatusId;
        private String addTime;
        /**
         * A separate count, not derived from products. It can differ from products.size().
         */
        private int productNum;
        private String currencyUnits;
        /**
         * A double, while the line-item price and specialPrice in ProductsBean are floats, which
         * keep only about 7 significant digits. Sums of item prices may therefore not match this
         * value exactly.
         */
        private double totalPrice;
        /**
         * An int flag whose values are not interpreted anywhere in this class.
         */
        private int is_comment;
        private String warehouseIcon;
        private int warehouseId;
        private List<ProductsBean> products;

        public String getAddTime() {
            return addTime;
        }

        public String getCurrencyUnits() {
            return currencyUnits;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public int getOrderId() {
            return orderId;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getOrderStatusId() {
            return orderStatusId;
        }

        public int getProductNum() {
            return productNum;
        }

        /**
         * Returns the live list, or null when never set. Callers that iterate should check for
         * null.
         */
        public List<ProductsBean> getProducts() {
            return products;
        }

        public String getStatus() {
            return status;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getWarehouseIcon() {
            return warehouseIcon;
        }

        public int getWarehouseId() {
            return warehouseId;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setCurrencyUnits(String currencyUnits) {
            this.currencyUnits = currencyUnits;
        }

        public void setIs_comment(int is_comment) {
            this.is_comment = is_comment;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public void setOrderStatusId(String orderStatusId) {
            this.orderStatusId = orderStatusId;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setWarehouseIcon(String warehouseIcon) {
            this.warehouseIcon = warehouseIcon;
        }

        public void setWarehouseId(int warehouseId) {
            this.warehouseId = warehouseId;
        }

        /**
         * One line item of an order. It is static, so it can be created without an OrdersBean.
         */
        public static class ProductsBean {

            private int productId;
            private int productOptionId;
            private String name;
            private String image;
            private String productOptionName;
            private int quantity;
            private float price;
            private String currencyUnits;
            /**
             * Defaults to 0 when never set, so 0 cannot be told apart from a missing value here.
             */
            private float specialPrice;
            private int flag;
            /**
             * isGift (int) and is_gift (boolean) are separate fields, each with its own setter.
             * Nothing here keeps the two consistent.
             */
            private int isGift;
            private String[] labels;
            private boolean is_gift;

            public String getCurrencyUnits() {
                return currencyUnits;
            }

            public int getFlag() {
                return flag;
            }

            public String getImage() {
                return image;
            }

            public int getIsGift() {
                return isGift;
            }

            /**
             * Returns the stored array itself, or null. Writing into it changes this bean.
             */
            public String[] getLabels() {
                return labels;
            }

            public String getName() {
                return name;
            }

            public float getPrice() {
                return price;
            }

            public int getProductId() {
                return productId;
            }

            public int getProductOptionId() {
                return productOptionId;
            }

            public String getProductOptionName() {
                return productOptionName;
            }

            public int getQuantity() {
                return quantity;
            }

            public float getSpecialPrice() {
                return specialPrice;
            }

            /**
             * The getter takes the boolean "is" prefix in front of the field name is_gift, which
             * gives isIs_gift.
             */
            public boolean isIs_gift() {
                return is_gift;
            }

            public void setCurrencyUnits(String currencyUnits) {
                this.currencyUnits = currencyUnits;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setIsGift(int isGift) {
                this.isGift = isGift;
            }

            public void setIs_gift(boolean is_gift) {
                this.is_gift = is_gift;
            }

            public void setLabels(String[] labels) {
                this.labels = labels;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public void setProductOptionId(int productOptionId) {
                this.productOptionId = productOptionId;
            }

            public void setProductOptionName(String productOptionName) {
                this.productOptionName = productOptionName;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public void setSpecialPrice(float specialPrice) {
                this.specialPrice = specialPrice;
            }
        }
    }
}
