/*
 * The user's own consultations, complaints and suggestions, wrapped in a content list; each entry
 * gives an id, title, content, reply state and reply text.
 */
package com.lanneno.ecard.http.mvp.model;

import java.util.List;

/**
 * 我的咨询、投诉、建议列表
 */
public class MyConsultBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private long id;
        private String title;
        private String content;
        /**
         * Here state means reply status; the field with the same name in OtherComplainListBean
         * means whether the matter is closed.
         */
        private int state; // 0-待回复，1-已回复
        private String remarkContent; // 答复内容

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getState() {
            return state;
        }

        public String getRemarkContent() {
            return remarkContent;
        }
    }
}
