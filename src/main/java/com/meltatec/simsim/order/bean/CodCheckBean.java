/*
 * Holds the same area-code fields as AreaCodeBean, plus a cost, two totals, currency units, a
 * verified flag, a phone number and a list of AreaCodeBean entries. Its String getters map null to
 * an empty string and its list getter maps null to an empty list, so a caller reading a partly
 * filled object gets no nulls from them. The float fields read 0 and verified reads false until
 * set.
 */
package com.meltatec.simsim.order.bean;

import java.util.ArrayList;
import java.util.List;

public class CodCheckBean {

    private String area_code;
    private int length;
    private String rulerString;
    private String errorMessage;
    private String full_area_code;
    private float cost;
    private float total;
    private float orderTotal;
    private String currencyUnits;
    private boolean verified;
    private String phone_number;
    private List<AreaCodeBean> areaInfo;

    public String getArea_code() {
        return area_code == null ? "" : area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getRulerString() {
        return rulerString == null ? "" : rulerString;
    }

    public void setRulerString(String rulerString) {
        this.rulerString = rulerString;
    }

    public String getErrorMessage() {
        return errorMessage == null ? "" : errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getFull_area_code() {
        return full_area_code == null ? "" : full_area_code;
    }

    public void setFull_area_code(String full_area_code) {
        this.full_area_code = full_area_code;
    }

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(float orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getCurrencyUnits() {
        return currencyUnits == null ? "" : currencyUnits;
    }

    public void setCurrencyUnits(String currencyUnits) {
        this.currencyUnits = currencyUnits;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getPhone_number() {
        return phone_number == null ? "" : phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    /**
     * When areaInfo is unset, each call returns a new empty list, so adding to that list stores
     * nothing in the bean; only setAreaInfo does. When it is set, the stored list itself is
     * returned, so changes made to it show up in the bean.
     */
    public List<AreaCodeBean> getAreaInfo() {
        if (areaInfo == null){
            return new ArrayList<>();
        }
        return areaInfo;
    }

    public void setAreaInfo(List<AreaCodeBean> areaInfo) {
        this.areaInfo = areaInfo;
    }
}
