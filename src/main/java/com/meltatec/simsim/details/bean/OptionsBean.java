/*
 * Describes one purchasable option with its price, quantity, discount, name and two image URLs. It
 * also carries two extra fields: sQuantity, a chosen count that starts at 1, and isSelected, which
 * starts false. The getters return stored values with no null guards.
 */
package com.meltatec.simsim.details.bean;

public class OptionsBean {

    private int discount;
    private String image;
    private int productOptionId;
    private int quantity;
    private float price;
    private String imageMax;
    private String name;
    /**
     * Starts at 1 rather than 0, so a newly built option already counts as one unit. It is
     * separate from quantity, and no method here links the two.
     */
    private int sQuantity = 1;
    private boolean isSelected = false;


    public int getDiscount() {
        return discount;
    }

    public String getImage() {
        return image;
    }

    public String getImageMax() {
        return imageMax;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public int getProductOptionId() {
        return productOptionId;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getsQuantity() {
        return sQuantity;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageMax(String imageMax) {
        this.imageMax = imageMax;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductOptionId(int productOptionId) {
        this.productOptionId = productOptionId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setsQuantity(int sQuantity) {
        this.sQuantity = sQuantity;
    }

    @Override
    public String toString() {
        // Between fields the output contains the two characters backslash and n, not a line break.
        // Both the "\\n" string and each '\\' followed by 'n' append a literal backslash, so id 7
        // prints as ", productOptionId=7" followed by a visible backslash and n. imageMax,
        // discount, sQuantity and isSelected are not printed.
        return "OptionsBean{" +
                "\\n" +
                "image='" + image + '\'' +
                '\\' +
                'n' +
                ", productOptionId=" + productOptionId +
                '\\' +
                'n' +
                ", quantity=" + quantity +
                '\\' +
                'n' +
                ", price=" + price +
                '\\' +
                'n' +
                ", name='" + name + '\'' +
                '\\' +
                'n' +
                '}';
    }
}
