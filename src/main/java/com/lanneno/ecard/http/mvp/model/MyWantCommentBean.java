/*
 * A finished case the user can rate. It is Serializable, so it can be passed in an Intent extra or
 * Bundle. Only avgStar has a setter, so a chosen rating can be stored on the same instance.
 */
package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;

/**
 * 我要评价：办结的办件
 */
public class MyWantCommentBean implements Serializable {

    private long id;
    private String examineCode;
    private String avgStar;
    private String department;
    private int isAppraised;
    private String repoName;

    public long getId() {
        return id;
    }

    public String getExamineCode() {
        return examineCode;
    }

    public String getAvgStar() {
        return avgStar;
    }

    public void setAvgStar(String avgStar) {
        this.avgStar = avgStar;
    }

    public String getDepartment() {
        return department;
    }

    public int getIsAppraised() {
        return isAppraised;
    }

    public String getRepoName() {
        return repoName;
    }
}
