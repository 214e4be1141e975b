package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;

/**
 * 我的办件
 */
public class MyWorkItemBean implements Serializable {

    private String id;
    private String state;
    private String repoName;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getRepoName() {
        return repoName;
    }
}
