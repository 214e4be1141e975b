/*
 * Read-only list entry for an article: id, title and time, all strings.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 文章（通知公告、新闻动态）列表项
 */
public class ArticalBean {

    private String id;
    private String title;
    private String time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
