/*
 * The outer class has no fields. Its nested ItemDetailBean has the same simple name as the
 * top-level ItemDetailBean, so any file that uses both must qualify one of them.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 办事指南基本信息
 */
public class WorkGuideBaseInfoBean {

    /**
     * 一条信息：标题和内容
     */
    public static class ItemDetailBean {

        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
}
