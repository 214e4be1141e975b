/*
 * A convenience service's detail: its name and content text, read-only.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 便民服务详情
 */
public class ServiceDetailBean {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
