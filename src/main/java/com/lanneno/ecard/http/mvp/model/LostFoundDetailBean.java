/*
 * Detail of a lost-and-found post: the same title, time and claim flag as the list entry, plus the
 * content text, but with no id.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 失物招领详情
 */
public class LostFoundDetailBean {

    private String title;
    private String time;
    private int isClaim;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getIsClaim() {
        return isClaim;
    }

    public String getContent() {
        return content;
    }
}
