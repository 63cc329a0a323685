/*
 * Extends Label with an integer label_id next to the inherited label_name text.
 */
package com.meltatec.simsim.me.model.javabean;

public class CommentLabel extends Label {

    private int label_id;

    public int getLabel_id() {
        return label_id;
    }

    public void setLabel_id(int label_id) {
        this.label_id = label_id;
    }

}
