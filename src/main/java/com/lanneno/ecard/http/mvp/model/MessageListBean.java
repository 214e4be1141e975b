/*
 * One message in the list. All fields come from the reply, and only isView has a setter, so that
 * value can be changed on an existing item without reloading it.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 消息
 */
public class MessageListBean {

    private String id;
    private String objectId;
    private int type;
    private String title;
    private int isView;

    public String getId() {
        return id;
    }

    public String getObjectId() {
        return objectId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIsView() {
        return isView;
    }

    public void setIsView(int isView) {
        this.isView = isView;
    }
}
