/*
 * Holds an alert string, a list of ReminderListBean entries and a list of FlashSaleItemBean items,
 * each returned as stored, so any of them may be null when unset.
 */
package com.meltatec.simsim.event.bean;

import java.util.List;

public class ReminderBean {

    private String alert;
    private List<ReminderListBean> remindData;
    private List<FlashSaleItemBean> saleData;

    public String getAlert() {
        return alert;
    }

    public List<ReminderListBean> getRemindData() {
        return remindData;
    }

    public List<FlashSaleItemBean> getSaleData() {
        return saleData;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setRemindData(List<ReminderListBean> remindData) {
        this.remindData = remindData;
    }

    public void setSaleData(List<FlashSaleItemBean> saleData) {
        this.saleData = saleData;
    }

}
