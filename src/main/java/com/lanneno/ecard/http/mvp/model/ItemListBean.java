package com.lanneno.ecard.http.mvp.model;

import java.util.List;

/**
 * 事项列表
 */
public class ItemListBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private long id;
        private String name;
        private int isSupportSubscribe; // 是否可预约 1-可预约

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIsSupportSubscribe() {
            return isSupportSubscribe;
        }
    }
}
