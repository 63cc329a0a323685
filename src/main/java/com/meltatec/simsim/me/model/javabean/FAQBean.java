/*
 * Holds the FAQ page's data, read through getters: the hot questions as QuestionBean entries and
 * the question groups as GroupBean entries.
 */
package com.meltatec.simsim.me.model.javabean;

import java.util.List;

/**
 * The FAQ page: the hot questions and the question groups.
 */
public class FAQBean {

    private List<QuestionBean> hotQuestion;
    private List<GroupBean> group;

    public List<GroupBean> getGroup() {
        return group;
    }

    public List<QuestionBean> getHotQuestion() {
        return hotQuestion;
    }

    /**
     * One question group, known by its id and name.
     */
    public static class GroupBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
