/*
 * One of the user's cases, Serializable so it can be put into an Intent extra or Bundle. Unlike
 * MyWantCommentBean, its id is a String. examineCode and isAppraised have setters but no getters
 * here, so they are only ever written through this class.
 */
package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;

/**
 * 我的办件
 */
public class MyWorkItemBean implements Serializable {

    private String id;
    private String state;
    private String repoName;
    private String department;
    private String examineCode;
    private String avgStar;
    private int isAppraised;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public String getRepoName() {
        return repoName;
    }

    public void setRepoName(String repoName) {
        this.repoName = repoName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setExamineCode(String examineCode) {
        this.examineCode = examineCode;
    }

    public String getAvgStar() {
        return avgStar;
    }

    public void setAvgStar(String avgStar) {
        this.avgStar = avgStar;
    }

    public void setIsAppraised(int isAppraised) {
        this.isAppraised = isAppraised;
    }
}
