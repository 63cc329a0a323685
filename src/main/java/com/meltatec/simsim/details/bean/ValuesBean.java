package com.meltatec.simsim.details.bean;

/**
 * One value of a product property (a colour, a size). valueId is what the options' props map to.
 * image is the small tag picture, imageMax the large one; description is HTML and may be empty.
 */
public class ValuesBean {

    private int valueId;
    private String valueName;
    private String image;
    private String imageMax;
    private String description;

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getImageMax() {
        return imageMax;
    }

    public int getValueId() {
        return valueId;
    }

    public String getValueName() {
        return valueName;
    }
}
