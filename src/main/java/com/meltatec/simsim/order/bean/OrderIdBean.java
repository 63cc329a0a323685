/*
 * Carries two independent int order ids, orderId and order_id; each getter returns only its own
 * field, and both default to 0.
 */
package com.meltatec.simsim.order.bean;

public class OrderIdBean {
    private int orderId;
    private int order_id;

    public int getOrderId() {
        return orderId;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }
}
