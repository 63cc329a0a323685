/*
 * Holds one group of cart lines: its warehouse id, name and icon, a shipping-free flag, two
 * independent selection flags, hidden text and the products list. clone gives a shallow copy. The
 * copy shares the same products list and the same CartListBean objects, so changes to items
 * through either group are visible through both. Only the group's own primitive and String fields
 * can be changed independently after cloning.
 */
package com.meltatec.simsim.cart.bean;

import java.util.List;

public class CartGroup implements Cloneable{
    private String name;
    private int warehouse_id;
    private String warehouse_icon;
    private boolean shipping_free;
    private boolean is_selected;
    private String hidden_text;
    /**
     * Independent of is_selected: neither setter touches the other flag, so the two selections can
     * differ.
     */
    private boolean eSelected;//编辑状态 选中
    private List<CartListBean> products;


    @Override
    public CartGroup clone() {
        CartGroup cartGroup = null;
        try{
            // The class implements Cloneable, so super.clone does not throw here. The catch
            // branch, which would make clone return null, is not reached.
            cartGroup = (CartGroup)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cartGroup;
    }

    public String getHidden_text() {
        return hidden_text;
    }

    public String getName() {
        return name;
    }

    public List<CartListBean> getProducts() {
        // Returns the stored list itself, possibly null; changes made through it change this group
        // and any clone of it.
        return products;
    }

    public String getWarehouse_icon() {
        return warehouse_icon;
    }

    public int getWarehouse_id() {
        return warehouse_id;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public boolean isShipping_free() {
        return shipping_free;
    }

    public boolean iseSelected() {
        return eSelected;
    }

    public void setHidden_text(String hidden_text) {
        this.hidden_text = hidden_text;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProducts(List<CartListBean> products) {
        this.products = products;
    }

    public void setShipping_free(boolean shipping_free) {
        this.shipping_free = shipping_free;
    }

    public void setWarehouse_icon(String warehouse_icon) {
        this.warehouse_icon = warehouse_icon;
    }

    public void setWarehouse_id(int warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public void seteSelected(boolean eSelected) {
        this.eSelected = eSelected;
    }


}
