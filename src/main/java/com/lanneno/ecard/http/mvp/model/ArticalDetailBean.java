/*
 * Read-only article detail: title, time and the content body, all strings.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 文章详情（含中心介绍）
 */
public class ArticalDetailBean {

    private String title;
    private String time;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
