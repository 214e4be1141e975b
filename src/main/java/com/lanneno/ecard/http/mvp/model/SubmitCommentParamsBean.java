/*
 * Rating request. examineCode and avgStar are Strings, matching the same fields in
 * MyWantCommentBean and MyWorkItemBean, so those values can be copied across directly.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 评价参数
 */
public class SubmitCommentParamsBean {

    private String userId;
    private String avgStar;
    private String examineCode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvgStar(String avgStar) {
        this.avgStar = avgStar;
    }

    public void setExamineCode(String examineCode) {
        this.examineCode = examineCode;
    }
}
