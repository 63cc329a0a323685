package com.meltatec.simsim.event.bean;

import java.util.List;

/**
 * One group of the reminder list: a header (time and title) and its flash-sale items.
 */
public class ReminderListBean {

    private HeaderBean header;
    private List<FlashSaleItemBean> content;

    public List<FlashSaleItemBean> getContent() {
        return content;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public void setContent(List<FlashSaleItemBean> content) {
        this.content = content;
    }

    public static class HeaderBean {

        private String time;
        private String title;

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }
    }
}
