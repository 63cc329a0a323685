/*
 * Describes one price range with int min and max bounds, a price id, a title and currency text;
 * the string getters return an empty string instead of null.
 */
package com.meltatec.simsim.event.bean;

public class AddMoreTitleBean {
    /**
     * No check here keeps min at or below max; both read zero when unset.
     */
    private int max;
    private int min;
    private int priceId;
    private String title;
    private String currencyUnits;

    public String getCurrencyUnits() {
        return currencyUnits == null ? "" : currencyUnits;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getPriceId() {
        return priceId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setCurrencyUnits(String currencyUnits) {
        this.currencyUnits = currencyUnits;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
