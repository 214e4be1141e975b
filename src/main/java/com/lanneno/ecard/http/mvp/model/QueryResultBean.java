/*
 * Holds one record from a work-item query: its state, times, applicant and contact details, and a
 * list of processing tracks, each with a time and an operation code. The class has only getters,
 * so its fields can be filled only by something that writes fields directly, such as JSON mapping
 * by field name.
 */
package com.lanneno.ecard.http.mvp.model;

import java.util.List;

/**
 * 办件查询结果（同 WorkItemDetailBean 的 JSON）
 */
public class QueryResultBean {

    /**
     * Boxed, so a missing id reads as null rather than zero.
     */
    private Long id;
    private String examineCode;
    private String state;
    private String examineTime;
    private String repoId;
    private String orgnId;
    private String repoName;
    private String applyUser;
    private String department;
    private String reason;
    private String contactPerson;
    private String idCard;
    private String expressAddress;
    private String mobile;
    /**
     * Null when the data has no tracks, so check it before iterating.
     */
    private List<TracksBean> tracks;

    public Long getId() {
        return id;
    }

    public String getExamineCode() {
        return examineCode;
    }

    public String getState() {
        return state;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public String getRepoId() {
        return repoId;
    }

    public String getOrgnId() {
        return orgnId;
    }

    public String getRepoName() {
        return repoName;
    }

    public String getApplyUser() {
        return applyUser;
    }

    public String getDepartment() {
        return department;
    }

    public String getReason() {
        return reason;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getExpressAddress() {
        return expressAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public List<TracksBean> getTracks() {
        return tracks;
    }

    /**
     * 办理轨迹
     */
    public static class TracksBean {

        private String examineTime;
        private String operateCode;

        public String getOperateCode() {
            return operateCode;
        }

        public String getExamineTime() {
            return examineTime;
        }
    }
}
