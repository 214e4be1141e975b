/*
 * Public complaints, consultations and suggestions as a content list. Each entry adds the
 * department, user name, date and region code to the title, text and reply.
 */
package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 公开的投诉、咨询、建议列表
 */
public class OtherComplainListBean implements Serializable {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * The nested class must be Serializable too, because serializing the outer object also writes
     * the list entries, and that would fail on an element that is not serializable.
     */
    public static class ContentBean implements Serializable {

        private long id;
        private String title;
        private String content;
        private String remarkContent; // 答复内容
        private int state; // 0-未办结，1-已办结
        private String orgnName;
        private String userName;
        /**
         * Kept as the server's String; no date parsing happens here.
         */
        private String interactDate;
        private String qhCode; // 区划代码

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getRemarkContent() {
            return remarkContent;
        }

        public int getState() {
            return state;
        }

        public String getOrgnName() {
            return orgnName;
        }

        public String getUserName() {
            return userName;
        }

        public String getInteractDate() {
            return interactDate;
        }

        public String getQhCode() {
            return qhCode;
        }
    }
}
