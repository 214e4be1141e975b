/*
 * Serializable, read-only detail of one case that is being or has been rated: organization, item,
 * applicant, time and status.
 */
package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;

/**
 * 评价详情
 */
public class CommentBean implements Serializable {

    private String organization;
    private String itemName;
    private String itemCode;
    private String applyPerson;
    private String applyTime;
    private String status;
    /**
     * status is display text, while commentStatus is an int code that is 0 when absent.
     */
    private int commentStatus;

    public String getOrganization() {
        return organization;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getApplyPerson() {
        return applyPerson;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getStatus() {
        return status;
    }

    public int getCommentStatus() {
        return commentStatus;
    }
}
