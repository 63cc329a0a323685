/*
 * Holds two flags, a list of GiftsBean entries and a list of CommodityRecommendBean entries,
 * exposed through plain getters and setters.
 */
package com.meltatec.simsim.event.bean;

import com.meltatec.simsim.details.bean.CommodityRecommendBean;

import java.util.ArrayList;
import java.util.List;

public class ActivityGiftBean {
    private boolean is_buy_gift;
    private boolean has_cart_gift;
    private List<GiftsBean> gifts;
    private List<CommodityRecommendBean> recommends;

    /**
     * Returns a new empty list, not stored in the field, when gifts is null.
     */
    public List<GiftsBean> getGifts() {
        if (gifts == null) {
            return new ArrayList<>();
        }
        return gifts;
    }

    /**
     * Unlike getGifts, this returns the stored field as is, so it gives null when nothing was set
     * and callers must check.
     */
    public List<CommodityRecommendBean> getRecommends() {
        return recommends;
    }

    public boolean isHas_cart_gift() {
        return has_cart_gift;
    }

    public boolean isIs_buy_gift() {
        return is_buy_gift;
    }

    public void setGifts(List<GiftsBean> gifts) {
        this.gifts = gifts;
    }

    public void setHas_cart_gift(boolean has_cart_gift) {
        this.has_cart_gift = has_cart_gift;
    }

    public void setIs_buy_gift(boolean is_buy_gift) {
        this.is_buy_gift = is_buy_gift;
    }

    public void setRecommends(List<CommodityRecommendBean> recommends) {
        this.recommends = recommends;
    }
}
