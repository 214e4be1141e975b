/*
 * One lost-and-found list entry with getters only; time stays as the server's String and isClaim
 * as an int flag, and neither is parsed here.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 失物招领列表项
 */
public class LostFoundBean {

    private String id;
    private String title;
    private String time;
    private int isClaim;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getIsClaim() {
        return isClaim;
    }
}
