/*
 * Holds one record of ten values, nine Strings and one double price, and makes it Parcelable.
 * writeToParcel and the Parcel constructor move the fields in the same fixed order. Unlike
 * AddressInfoBean, no getter here substitutes an empty string, so any String may come back null.
 */
package com.meltatec.simsim.me.model.javabean;

import android.os.Parcel;
import android.os.Parcelable;

public class Record implements Parcelable {


    private String title;
    private String desc;
    private String currencyUnits;
    private double price;
    private String priceSign;
    private String dateAdded;
    private String orderSn;
    private String remark;
    private String status;
    private String color;

    /**
     * Android looks up this public static CREATOR to rebuild Record objects. It forwards to the
     * protected constructor.
     */
    public static final Creator<Record> CREATOR = new Creator<Record>() {

        @Override
        public Record createFromParcel(Parcel source) {
            return new Record(source);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }

    };

    /**
     * Reads in writeToParcel's exact order. price is the fourth value and the only readDouble, so
     * moving it shifts every string that follows.
     */
    protected Record(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.currencyUnits = in.readString();
        // Must stay readDouble to match writeDouble. Reading it as an int or a float would take
        // the wrong number of bytes and corrupt all later fields.
        this.price = in.readDouble();
        this.priceSign = in.readString();
        this.dateAdded = in.readString();
        this.orderSn = in.readString();
        this.remark = in.readString();
        this.status = in.readString();
        this.color = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getColor() {
        return color;
    }

    public String getCurrencyUnits() {
        return currencyUnits;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getDesc() {
        return desc;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceSign() {
        return priceSign;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCurrencyUnits(String currencyUnits) {
        this.currencyUnits = currencyUnits;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceSign(String priceSign) {
        this.priceSign = priceSign;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The mirror of the Parcel constructor. A new field must be added at the same position in both
     * methods. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.currencyUnits);
        dest.writeDouble(this.price);
        dest.writeString(this.priceSign);
        dest.writeString(this.dateAdded);
        dest.writeString(this.orderSn);
        dest.writeString(this.remark);
        dest.writeString(this.status);
        dest.writeString(this.color);
    }

}
