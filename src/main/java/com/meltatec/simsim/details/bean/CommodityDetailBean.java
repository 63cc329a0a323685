/*
 * Holds one product's detail data: prices, stock and wish flags, image URLs, option and property
 * lists, and nested flash-sale, sale-activity and shipping objects, each behind a plain getter and
 * setter. Fields that are never set keep Java defaults of 0, false or null. Some getters turn null
 * into an empty list or an empty string so callers can iterate or display without a check. Others,
 * such as getImages, getProductOptions, getProperties, getImages_max and getServerGuarantee,
 * return the stored value as is and can give null. The nested static classes follow the same split
 * between guarded and unguarded getters.
 */
package com.meltatec.simsim.details.bean;

import java.util.ArrayList;
import java.util.List;

public class CommodityDetailBean {

    /**
     * freightPrice, special, maxPrice, price and save_price are floats, so the amounts carry
     * binary floating-point rounding. This class never converts them, and currency appears only as
     * the separate currency_units string.
     */
    private float freightPrice;
    private int cartQuantity;
    private int wishQuantity;
    private int quantity;
    /**
     * isGift and isBiggestSale are ints rather than booleans, and nothing in this class interprets
     * their values.
     */
    private int isGift;
    private float special;
    private int discount;
    private boolean is_wish;
    private float maxPrice;
    private String currency_units;
    private int product_id;
    private int flag;
    private SaleActivity saleActivity;
    private float price;
    private float save_price;
    private String name;
    private String description;
    private boolean is_stock;
    private float rating;
    private int optionalQuantity;
    private String activity_tip;
    private FlashSale flashSale;
    /**
     * isOffSale is read by both isIsOffSale and isOffSale and written by both setIsOffSale and
     * setOffSale, so the two accessor pairs can never disagree.
     */
    private boolean isOffSale;
    private String image_cover;
    private String image_cover_max;
    private String sizeImage;
    private int isBiggestSale;
    /**
     * The setters keep the caller's list object itself, and the getters hand back that same object
     * when it is non-null. Changes made through either side therefore show up in the bean.
     */
    private List<ProductOptionsBean> productOptions;
    private List<String> images;
    private List<String> nameTag;
    private List<AttributesBean> attributes;
    private List<PropertysBean> properties;
    private List<String> images_max;
    private List<String> serverGuarantee;
    private List<String> barrageInfo;
    private ShippingInfoBean shippingInfo;

    public String getActivity_tip() {
        return activity_tip;
    }

    /**
     * When attributes is null, a new empty ArrayList is built on every call. Items added to that
     * returned list are not kept by the bean, so setAttributes is the only way to store a list.
     */
    public List<AttributesBean> getAttributes() {

        if (attributes == null) return new ArrayList<>();

        return attributes;
    }

    /**
     * Follows the same rule as getAttributes: an unset barrageInfo yields a fresh empty list that
     * the bean does not keep.
     */
    public List<String> getBarrageInfo() {
        if (barrageInfo == null) return new ArrayList<>();
        return barrageInfo;
    }

    public int getCartQuantity() {
        return cartQuantity;
    }

    public String getCurrency_units() {
        return currency_units;
    }

    public String getDescription() {
        return description;
    }

    public int getDiscount() {
        return discount;
    }

    public int getFlag() {
        return flag;
    }

    public FlashSale getFlashSale() {
        return flashSale;
    }

    public float getFreightPrice() {
        return freightPrice;
    }

    public String getImage_cover() {
        return image_cover;
    }

    public String getImage_cover_max() {
        return image_cover_max;
    }

    /**
     * Unlike getAttributes, this returns null when no images were set, so callers must check
     * before calling size or iterating.
     */
    public List<String> getImages() {
        return images;
    }

    /**
     * images_max is returned unguarded and may be null, just like images.
     */
    public List<String> getImages_max() {
        return images_max;
    }

    public int getIsBiggestSale() {
        return isBiggestSale;
    }

    public int getIsGift() {
        return isGift;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public String getName() {
        return name;
    }

    /**
     * An unset nameTag comes back as a new empty list, so callers can loop over it directly.
     */
    public List<String> getNameTag() {
        if (nameTag == null) return new ArrayList<>();
        return nameTag;
    }

    public int getOptionalQuantity() {
        return optionalQuantity;
    }

    public float getPrice() {
        return price;
    }

    /**
     * productOptions is returned unguarded and is null until setProductOptions has run.
     */
    public List<ProductOptionsBean> getProductOptions() {
        return productOptions;
    }

    public int getProduct_id() {
        return product_id;
    }

    /**
     * properties is likewise unguarded and may be null.
     */
    public List<PropertysBean> getProperties() {
        return properties;
    }

    public int getQuantity() {
        return quantity;
    }

    public float getRating() {
        return rating;
    }

    public SaleActivity getSaleActivity() {
        return saleActivity;
    }

    public float getSave_price() {
        return save_price;
    }

    /**
     * serverGuarantee has no empty-list fallback, so null reaches the caller when it was never
     * set.
     */
    public List<String> getServerGuarantee() {
        return serverGuarantee;
    }

    public ShippingInfoBean getShippingInfo() {
        return shippingInfo;
    }

    /**
     * A missing size image is reported as "" rather than null, so callers can test isEmpty without
     * a null check.
     */
    public String getSizeImage() {
        return sizeImage == null ? "" : sizeImage;
    }

    public float getSpecial() {
        return special;
    }

    public int getWishQuantity() {
        return wishQuantity;
    }

    /**
     * Returns the same field as isOffSale, so either accessor may be used.
     */
    public boolean isIsOffSale() {
        return isOffSale;
    }

    public boolean isIs_stock() {
        return is_stock;
    }

    public boolean isIs_wish() {
        return is_wish;
    }

    public boolean isOffSale() {
        return isOffSale;
    }

    public void setActivity_tip(String activity_tip) {
        this.activity_tip = activity_tip;
    }

    public void setAttributes(List<AttributesBean> attributes) {
        this.attributes = attributes;
    }

    public void setBarrageInfo(List<String> barrageInfo) {
        this.barrageInfo = barrageInfo;
    }

    public void setCartQuantity(int cartQuantity) {
        this.cartQuantity = cartQuantity;
    }

    public void setCurrency_units(String currency_units) {
        this.currency_units = currency_units;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFlashSale(FlashSale flashSale) {
        this.flashSale = flashSale;
    }

    public void setFreightPrice(float freightPrice) {
        this.freightPrice = freightPrice;
    }

    public void setImage_cover(String image_cover) {
        this.image_cover = image_cover;
    }

    public void setImage_cover_max(String image_cover_max) {
        this.image_cover_max = image_cover_max;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setImages_max(List<String> images_max) {
        this.images_max = images_max;
    }

    public void setIsBiggestSale(int isBiggestSale) {
        this.isBiggestSale = isBiggestSale;
    }

    public void setIsGift(int isGift) {
        this.isGift = isGift;
    }

    public void setIsOffSale(boolean isOffSale) {
        this.isOffSale = isOffSale;
    }

    public void setIs_stock(boolean is_stock) {
        this.is_stock = is_stock;
    }

    public void setIs_wish(boolean is_wish) {
        this.is_wish = is_wish;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameTag(List<String> nameTag) {
        this.nameTag = nameTag;
    }

    /**
     * Writes the same field as setIsOffSale, so whichever of the two runs last decides the value.
     */
    public void setOffSale(boolean offSale) {
        isOffSale = offSale;
    }

    public void setOptionalQuantity(int optionalQuantity) {
        this.optionalQuantity = optionalQuantity;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductOptions(List<ProductOptionsBean> productOptions) {
        this.productOptions = productOptions;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setProperties(List<PropertysBean> properties) {
        this.properties = properties;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setSaleActivity(SaleActivity saleActivity) {
        this.saleActivity = saleActivity;
    }

    public void setSave_price(float save_price) {
        this.save_price = save_price;
    }

    public void setServerGuarantee(List<String> serverGuarantee) {
        this.serverGuarantee = serverGuarantee;
    }

    public void setShippingInfo(ShippingInfoBean shippingInfo) {
        this.shippingInfo = shippingInfo;
    }

    public void setSizeImage(String sizeImage) {
        this.sizeImage = sizeImage;
    }

    public void setSpecial(float special) {
        this.special = special;
    }

    public void setWishQuantity(int wishQuantity) {
        this.wishQuantity = wishQuantity;
    }

    /**
     * Flash-sale state: startTime and endTime are plain ints that this class never converts, plus
     * a sold count, an int status and a remind flag. Only getType guards against null.
     */
    public static class FlashSale {

        private int endTime;
        private String type;
        private int sold;
        private int status;
        private boolean isRemind;
        private int startTime;

        public int getEndTime() {
            return endTime;
        }

        public int getSold() {
            return sold;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        /**
         * A null type is returned as "", so string comparisons on the result cannot throw.
         */
        public String getType() {
            return type == null ? "" : type;
        }

        public boolean isRemind() {
            return isRemind;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setRemind(boolean remind) {
            isRemind = remind;
        }

        public void setSold(int sold) {
            this.sold = sold;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * name and description start out as non-empty default text, so a new instance shows that text
     * until it is overwritten. The getters still map null to "" because the setters accept null.
     */
    public static class SaleActivity {

        private String name = "活动名称";
        private String description = "活动描述";
        private String redirectUrl;

        public String getDescription() {
            return description == null ? "" : description;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        /**
         * redirectUrl has no default value, so an unset or null URL reads as "".
         */
        public String getRedirectUrl() {
            return redirectUrl == null ? "" : redirectUrl;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }

    /**
     * A name and text pair. The no-argument constructor leaves both null, and the two-argument one
     * sets both. Neither getter guards against null.
     */
    public static class AttributesBean {

        private String name;
        private String text;

        public AttributesBean() {
        }

        public AttributesBean(String name, String text) {
            this.name = name;
            this.text = text;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Shipping details mix float amounts (cost, freeCost, costExplain) with a String valueCost.
     * Only getDistributionMap, getValueCost and getWarehouseDescription replace null, while
     * country, date and url can come back null.
     */
    public static class ShippingInfoBean {

        private String country;
        private String date;
        private String valueCost;
        private float freeCost;
        private float cost;
        private String url;
        private float costExplain;
        private String warehouseDescription;
        private List<DistributionMapBean> distributionMap;

        public float getCost() {
            return cost;
        }

        public float getCostExplain() {
            return costExplain;
        }

        public String getCountry() {
            return country;
        }

        public String getDate() {
            return date;
        }

        /**
         * Builds a fresh empty list when distributionMap is null, the same rule as the outer list
         * getters. Additions to that list are not stored.
         */
        public List<DistributionMapBean> getDistributionMap() {
            if (distributionMap == null) return new ArrayList<>();
            return distributionMap;
        }

        public float getFreeCost() {
            return freeCost;
        }

        public String getUrl() {
            return url;
        }

        public String getValueCost() {
            return valueCost == null ? "" : valueCost;
        }

        public String getWarehouseDescription() {
            return warehouseDescription == null ? "" : warehouseDescription;
        }

        public void setCost(float cost) {
            this.cost = cost;
        }

        public void setCostExplain(float costExplain) {
            this.costExplain = costExplain;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDistributionMap(List<DistributionMapBean> distributionMap) {
            this.distributionMap = distributionMap;
        }

        public void setFreeCost(float freeCost) {
            this.freeCost = freeCost;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setValueCost(String valueCost) {
            this.valueCost = valueCost;
        }

        public void setWarehouseDescription(String warehouseDescription) {
            this.warehouseDescription = warehouseDescription;
        }
    }

    /**
     * Both getters return "" for a null image URL or title, so an entry is always safe to display.
     */
    public static class DistributionMapBean {

        private String imag_url;
        private String title;

        public String getImag_url() {
            return imag_url == null ? "" : imag_url;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setImag_url(String imag_url) {
            this.imag_url = imag_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Prints only a subset of fields. freightPrice, quantity, flag, saleActivity, flashSale,
     * shippingInfo, productOptions, properties, nameTag and barrageInfo are left out. product_id
     * and discount are wrapped in quotes even though they are ints, and image_cover is printed
     * under the label "image". List fields print through their own toString, and a null list
     * prints as "null".
     */
    @Override
    public String toString() {
        return "CommodityDetailBean{" +
                "product_id='" + product_id + '\'' +
                ", special=" + special +
                ", discount='" + discount + '\'' +
                ", is_wish=" + is_wish +
                ", image='" + image_cover + '\'' +
                ", image_cover_max='" + image_cover_max + '\'' +
                ", price=" + price +
                ", save_price=" + save_price +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", is_stock=" + is_stock +
                ", isOffSale=" + isOffSale +
                ", rating=" + rating +
                ", currency_units='" + currency_units + '\'' +
                ", cartQuantity=" + cartQuantity +
                ", activity_tip='" + activity_tip + '\'' +
                ", images_max=" + images_max +
                ", images=" + images +
                ", serverGuarantee=" + serverGuarantee +
                ", attributes=" + attributes +
                '}';
    }
}
