/*
 * Combines an OrderDetailInfo, a Rebate holding one price, and a list of
 * OrderDetailInfo.CostDetailBean entries. getCostDetail returns a new empty list when none is set,
 * while getOrderInfo and getRebateInfo can return null.
 */
package com.meltatec.simsim.order.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetail {

    private OrderDetailInfo orderInfo;
    private Rebate rebateInfo;
    private List<OrderDetailInfo.CostDetailBean> costDetail;

    public OrderDetailInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderDetailInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public Rebate getRebateInfo() {
        return rebateInfo;
    }

    public void setRebateInfo(Rebate rebateInfo) {
        this.rebateInfo = rebateInfo;
    }

    public List<OrderDetailInfo.CostDetailBean> getCostDetail() {
        if (costDetail == null){
            return new ArrayList<>();
        }
        return costDetail;
    }

    public void setCostDetail(List<OrderDetailInfo.CostDetailBean> costDetail) {
        this.costDetail = costDetail;
    }

    /**
     * Carries only a rebate amount; price reads 0 until set.
     */
    public static class Rebate {

        private float price;

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }
    }
}
