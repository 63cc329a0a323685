/*
 * Holds one flash sale product: prices, a discount, sale counts and a percentage, int start and
 * end timestamps, reminder and stock flags, and warehouse text. It is a plain getter and setter
 * bean with no null defaults, so each string getter may return null. Each of the two boolean
 * fields has two getter names and two setter names, and all of them read or write that same field.
 */
package com.meltatec.simsim.event.bean;

public class FlashSaleItemBean {
    private int buttonType;
    private String currencyUnits;
    private int discount;
    /**
     * Stored as int, not long like ActivityFlashSaleBean.activityTime, so any value above
     * 2147483647, such as a millisecond count, cannot be held here.
     */
    private int endTimestamp;
    private String hiddenText;
    private String imageCover;
    private boolean isRemind;
    private boolean isStock;
    private String name;
    private float price;
    private int productId;
    private int remindNumber;
    /**
     * A float kept as given; nothing here ties it to saleQuantity or limits it to a range.
     */
    private float salePercentage;
    private int saleQuantity;
    private float special;
    private int startTimestamp;
    private String warehouseIcon;
    private String warehouseName;

    public int getButtonType() {
        return buttonType;
    }

    public String getCurrencyUnits() {
        return currencyUnits;
    }

    public int getDiscount() {
        return discount;
    }

    public int getEndTimestamp() {
        return endTimestamp;
    }

    public String getHiddenText() {
        return hiddenText;
    }

    public String getImageCover() {
        return imageCover;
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
    public int getRemindNumber() {
        return remindNumber;
    }

    public float getSalePercentage() {
        return salePercentage;
    }

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public float getSpecial() {
        return special;
    }

    public int getStartTimestamp() {
        return startTimestamp;
    }

    public String getWarehouseIcon() {
        return warehouseIcon;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    /**
     * isIsRemind and isRemind both return the isRemind field, and setIsRemind and setRemind both
     * set it, so either pair can be used and they stay in step.
     */
    public boolean isIsRemind() {
        return isRemind;
    }

    /**
     * Stock uses the same pairing: isIsStock, isStock, setIsStock and setStock all share the
     * isStock field.
     */
    public boolean isIsStock() {
        return isStock;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public boolean isStock() {
        return isStock;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public void setCurrencyUnits(String currencyUnits) {
        this.currencyUnits = currencyUnits;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setEndTimestamp(int endTimestamp) {
        this.endTimestamp = endTimestamp;
    }
    public void setHiddenText(String hiddenText) {
        this.hiddenText = hiddenText;
    }

    public void setImageCover(String imageCover) {
        this.imageCover = imageCover;
    }

    public void setIsRemind(boolean isRemind) {
        this.isRemind = isRemind;
    }

    public void setIsStock(boolean isStock) {
        this.isStock = isStock;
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

    /**
     * Writes the same field as setIsRemind; whichever is called last wins.
     */
    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public void setRemindNumber(int remindNumber) {
        this.remindNumber = remindNumber;
    }

    public void setSalePercentage(float salePercentage) {
        this.salePercentage = salePercentage;
    }

    public void setSaleQuantity(int saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public void setSpecial(float special) {
        this.special = special;
    }

    public void setStartTimestamp(int startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    /**
     * Writes the same field as setIsStock; whichever is called last wins.
     */
    public void setStock(boolean stock) {
        isStock = stock;
    }

    public void setWarehouseIcon(String warehouseIcon) {
        this.warehouseIcon = warehouseIcon;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

}
