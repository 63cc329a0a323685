/*
 * Pairs an address id with a list of AddressInfoBean records that Gson fills from JSON.
 */
package com.meltatec.simsim.me.model.javabean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Address {

    private String addressId;
    /**
     * Gson reads this list from either the addressInfo key or the addressInfos key and writes it
     * back under addressInfo. addressId has no annotation, so it maps by its field name.
     */
    @SerializedName(value = "addressInfo", alternate = "addressInfos")
    private List<AddressInfoBean> addressInfos;

    public String getAddressId() {
        return addressId;
    }

    public List<AddressInfoBean> getAddressInfos() {
        return addressInfos;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressInfos(List<AddressInfoBean> addressInfos) {
        this.addressInfos = addressInfos;
    }

}
