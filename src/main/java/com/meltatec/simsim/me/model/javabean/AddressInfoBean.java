/*
 * Holds one address record as plain fields with getters and setters, and lets it cross Android
 * component boundaries as a Parcelable. writeToParcel writes all 24 fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * lists must stay in step. getErrorMessage and getRulerString turn null into an empty string, and
 * every other getter returns its field unchanged.
 */
package com.meltatec.simsim.me.model.javabean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only declared constructor takes a Parcel, so Java supplies no no-argument constructor, and
 * code outside the package that is not a subclass cannot call it directly.
 */
public class AddressInfoBean implements Parcelable {

    private String id;
    /**
     * Numeric fields such as customerId are ints that default to 0 when never set, while the
     * location ids beside them are Strings that default to null.
     */
    private int customerId;
    private String firstName;
    private String lastName;
    private String streetInfo;
    private String countryId;
    private String zoneId;
    private String cityId;
    private String districtId;
    private String mobile;
    private String addTime;
    private int isDefault;
    private String areaCode;
    private String countryName;
    private int countryDeep;
    private String zoneName;
    private int zoneDeep;
    private String cityName;
    private int cityDeep;
    private String districtName;
    private int districtDeep;
    private String rulerString;
    private String errorMessage;
    private int length;

    /**
     * Parcelable requires this public static CREATOR field, which Android uses to rebuild
     * instances. createFromParcel hands the Parcel to the protected constructor, and newArray
     * returns a typed array of nulls of the requested size.
     */
    public static final Creator<AddressInfoBean> CREATOR = new Creator<AddressInfoBean>() {

        @Override
        public AddressInfoBean createFromParcel(Parcel source) {
            return new AddressInfoBean(source);
        }

        @Override
        public AddressInfoBean[] newArray(int size) {
            return new AddressInfoBean[size];
        }

    };

    /**
     * Parcel data carries no field names, only values in sequence. Swapping two string reads here
     * silently exchanges values, for example firstName and lastName. Mixing a readInt with a
     * readString misaligns every field read after it.
     */
    protected AddressInfoBean(Parcel in) {
        this.id = in.readString();
        this.customerId = in.readInt();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.streetInfo = in.readString();
        this.countryId = in.readString();
        this.zoneId = in.readString();
        this.cityId = in.readString();
        this.districtId = in.readString();
        this.mobile = in.readString();
        this.addTime = in.readString();
        this.isDefault = in.readInt();
        this.areaCode = in.readString();
        this.countryName = in.readString();
        this.countryDeep = in.readInt();
        this.zoneName = in.readString();
        this.zoneDeep = in.readInt();
        this.cityName = in.readString();
        this.cityDeep = in.readInt();
        this.districtName = in.readString();
        this.districtDeep = in.readInt();
        this.rulerString = in.readString();
        this.errorMessage = in.readString();
        this.length = in.readInt();
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Like most getters here, this may return null. Only getErrorMessage and getRulerString
     * substitute an empty string.
     */
    public String getAddTime() {
        return addTime;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public int getCityDeep() {
        return cityDeep;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCountryDeep() {
        return countryDeep;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getDistrictDeep() {
        return districtDeep;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    /**
     * Turns a null field into "", so callers can test isEmpty() without a null check. The field
     * itself stays null, and so does what writeToParcel sends.
     */
    public String getErrorMessage() {
        return errorMessage == null ? "" : errorMessage;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getLastName() {
        return lastName;
    }

    public int getLength() {
        return length;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Same null-to-empty rule as getErrorMessage.
     */
    public String getRulerString() {
        return rulerString == null ? "" : rulerString;
    }

    public String getStreetInfo() {
        return streetInfo;
    }

    public int getZoneDeep() {
        return zoneDeep;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCityDeep(int cityDeep) {
        this.cityDeep = cityDeep;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryDeep(int countryDeep) {
        this.countryDeep = countryDeep;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setDistrictDeep(int districtDeep) {
        this.districtDeep = districtDeep;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRulerString(String rulerString) {
        this.rulerString = rulerString;
    }

    public void setStreetInfo(String streetInfo) {
        this.streetInfo = streetInfo;
    }

    public void setZoneDeep(int zoneDeep) {
        this.zoneDeep = zoneDeep;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    /**
     * Mirrors the Parcel constructor step for step. A new field must be inserted at the same
     * position in both methods, or every later field is read into the wrong slot. flags is not
     * consulted. Null strings go through writeString and come back as null, so after the trip
     * callers again depend on the getters' empty-string substitution.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.customerId);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.streetInfo);
        dest.writeString(this.countryId);
        dest.writeString(this.zoneId);
        dest.writeString(this.cityId);
        dest.writeString(this.districtId);
        dest.writeString(this.mobile);
        dest.writeString(this.addTime);
        dest.writeInt(this.isDefault);
        dest.writeString(this.areaCode);
        dest.writeString(this.countryName);
        dest.writeInt(this.countryDeep);
        dest.writeString(this.zoneName);
        dest.writeInt(this.zoneDeep);
        dest.writeString(this.cityName);
        dest.writeInt(this.cityDeep);
        dest.writeString(this.districtName);
        dest.writeInt(this.districtDeep);
        dest.writeString(this.rulerString);
        dest.writeString(this.errorMessage);
        dest.writeInt(this.length);
    }

}
