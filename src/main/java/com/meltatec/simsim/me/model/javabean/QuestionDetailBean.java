package com.meltatec.simsim.me.model.javabean;

/**
 * One question with its answer; description is HTML.
 */
public class QuestionDetailBean {

    private String title;
    private String description;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }
}
