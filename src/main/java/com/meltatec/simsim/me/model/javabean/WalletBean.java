/*
 * Holds a double balance, a currency unit string, an explain string and a list of Record entries.
 * Record is Parcelable, but this class is not. getRecord returns the stored list itself, so
 * changes made through it change the bean.
 */
package com.meltatec.simsim.me.model.javabean;

import java.util.List;

public class WalletBean {

    private double balance;
    private String currencyUnits;
    private String explain;
    private List<Record> record;

    public double getBalance() {
        return balance;
    }

    public String getCurrencyUnits() {
        return currencyUnits;
    }

    public String getExplain() {
        return explain;
    }

    public List<Record> getRecord() {
        return record;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCurrencyUnits(String currencyUnits) {
        this.currencyUnits = currencyUnits;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setRecord(List<Record> record) {
        this.record = record;
    }

}
