/*
 * Holds a label's name text; its getter returns an empty string in place of null.
 */
package com.meltatec.simsim.me.model.javabean;

public class Label {

    protected String label_name;

    public String getLabel_name() {
        return label_name == null ? "" : label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

}
