/*
 * One question in a list, with its id and title, read through getters.
 */
package com.meltatec.simsim.me.model.javabean;

public class QuestionBean {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
