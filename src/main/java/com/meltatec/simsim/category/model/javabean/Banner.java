/*
 * Holds a banner's image string and its banner_jump string. Category carries one of these as
 * banner_image.
 */
package com.meltatec.simsim.category.model.javabean;

public class Banner {
    private String image;
    private String banner_jump;

    public String getBanner_jump() {
        return this.banner_jump;
    }

    public String getImage() {
        return this.image;
    }

    public void setBanner_jump(String str) {
        this.banner_jump = str;
    }

    public void setImage(String str) {
        this.image = str;
    }


}
