/*
 * Holds one area entry as plain fields and makes it Parcelable. writeToParcel and the Parcel
 * constructor move the 10 fields (6 strings and 4 ints) in the same fixed order. getErrorMessage
 * and getRulerString return "" for null, and all other getters return the field unchanged.
 */
package com.meltatec.simsim.me.model.javabean;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaInfoBean implements Parcelable {

    private String id;
    private String name;
    /**
     * parentId is an int while id is a String, so matching an entry to its parent needs a
     * conversion between the two.
     */
    private int parentId;
    private String code;
    private int deep;
    private int subset;
    private String areaCode;
    private String rulerString;
    private int length;
    private String errorMessage;

    public static final Creator<AreaInfoBean> CREATOR = new Creator<AreaInfoBean>() {

        @Override
        public AreaInfoBean createFromParcel(Parcel source) {
            return new AreaInfoBean(source);
        }

        @Override
        public AreaInfoBean[] newArray(int size) {
            return new AreaInfoBean[size];
        }

    };

    /**
     * Reads in exactly the order writeToParcel writes. A changed order or type here shifts every
     * later field.
     */
    protected AreaInfoBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.parentId = in.readInt();
        this.code = in.readString();
        this.deep = in.readInt();
        this.subset = in.readInt();
        this.areaCode = in.readString();
        this.rulerString = in.readString();
        this.length = in.readInt();
        this.errorMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCode() {
        return code;
    }

    public int getDeep() {
        return deep;
    }

    /**
     * Null becomes "" here only; the stored field and the parcelled value stay null.
     */
    public String getErrorMessage() {
        return errorMessage == null ? "" : errorMessage;
    }

    public String getId() {
        return id;
    }

    public int getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public String getRulerString() {
        return rulerString == null ? "" : rulerString;
    }

    public int getSubset() {
        return subset;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRulerString(String rulerString) {
        this.rulerString = rulerString;
    }

    public void setSubset(int subset) {
        this.subset = subset;
    }

    /**
     * Writes fields in the constructor's read order. A new field goes at the same position in both
     * methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.parentId);
        dest.writeString(this.code);
        dest.writeInt(this.deep);
        dest.writeInt(this.subset);
        dest.writeString(this.areaCode);
        dest.writeString(this.rulerString);
        dest.writeInt(this.length);
        dest.writeString(this.errorMessage);
    }

}
