/*
 * Holds an activity time, a count, a list of title entries and a list of FlashSaleItemBean items,
 * with getters and setters and no logic beyond null handling. The list getters never return null,
 * and the nested title bean returns empty strings for missing text.
 */
package com.meltatec.simsim.event.bean;

import java.util.ArrayList;
import java.util.List;

public class ActivityFlashSaleBean {
    private long activityTime;
    private int remindInfoNum;
    private List<ActivityTitleBean> activityTitle;
    private List<FlashSaleItemBean> dataContent;

    public long getActivityTime() {
        return activityTime;
    }

    /**
     * When no list was set, a new empty list is returned on each call and is not stored, so items
     * added to it are lost; call setActivityTitle to keep a list.
     */
    public List<ActivityTitleBean> getActivityTitle() {
        if (activityTitle == null) {
            return new ArrayList<>();
        }
        return activityTitle;
    }

    public List<FlashSaleItemBean> getDataContent() {
        if (dataContent == null) {
            return new ArrayList<>();
        }
        return dataContent;
    }

    public int getRemindInfoNum() {
        return remindInfoNum;
    }

    public void setActivityTime(long activityTime) {
        this.activityTime = activityTime;
    }

    public void setActivityTitle(List<ActivityTitleBean> activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setDataContent(List<FlashSaleItemBean> dataContent) {
        this.dataContent = dataContent;
    }

    public void setRemindInfoNum(int remindInfoNum) {
        this.remindInfoNum = remindInfoNum;
    }

    public static class ActivityTitleBean {
        private String time;
        private String title;

        public String getTime() {
            return time == null ? "" : time;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
