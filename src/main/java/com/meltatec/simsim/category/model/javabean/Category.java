/*
 * Describes one category node: an id, a name, an image string, a Banner, and children of the same
 * type. A single root can therefore hold a whole category tree.
 */
package com.meltatec.simsim.category.model.javabean;

import java.util.List;

public class Category {
    private int categoryId;
    private String name;
    private String image;
    /**
     * Nothing initialises this list, so it is null until setChildren is called, and leaf nodes may
     * carry either null or an empty list.
     */
    private List<Category> children;
    private Banner banner_image;

    public Banner getBanner_image() {
        return this.banner_image;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public List<Category> getChildren() {
        return this.children;
    }

    public String getImage() {
        return this.image;
    }

    public String getName() {
        return this.name;
    }

    public void setBanner_image(Banner banner) {
        this.banner_image = banner;
    }

    public void setCategoryId(int i) {
        this.categoryId = i;
    }

    public void setChildren(List<Category> list) {
        this.children = list;
    }

    public void setImage(String str) {
        this.image = str;
    }

    public void setName(String str) {
        this.name = str;
    }


}
