/*
 * Carries the progress details of one work item as plain data: text fields for its code, state,
 * expected completion text, rating, organisation, repository, applicant, department and contact
 * details, plus a list of TracksBean entries for the steps taken. Each getter and setter only
 * reads or writes its field, with no check or conversion, so nulls and any text format pass
 * through unchanged. The examineCode and avgStar values are Strings, the same types that
 * ItemSearchPresenter and SubmitCommentPresenter take.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

import java.io.Serializable;
import java.util.List;

/**
 * @description 事项进度详情
 */
public class WorkItemDetailBean extends BaseDto {

    /**
     * id : 8e8f472d69834ed2bdd8d456c8acb70d
     * examineCode : 013789
     * state : 待系统登记
     * examineTime : 预计：2015-04-04可以办结
     * isAppraised : 2
     * avgStar : 无
     * orgnId : TR001
     * repoId : 8e8f472d69834ed2bdd8d456c8acb701
     * repoName : 2013年度全地下大除涂等级证书和培训合格证书的核发
     * applyUser : 2014-06-23 10
     * department : 天河区更新发展中心
     */

    private long id;
    private String examineCode;
    /**
     * Kept as display text rather than a code, so anything that branches on it must match the
     * exact string.
     */
    private String state;
    /**
     * A String that is never parsed here, so any words or format around a date reach callers
     * unchanged.
     */
    private String examineTime;
    /**
     * An int with no named constants in this class; WorkItemListPresenter.getItemList takes an
     * isAppraised int of the same type.
     */
    private int isAppraised;
    /**
     * A String rather than a number, so a non-numeric rating survives as is.
     */
    private String avgStar;
    private String orgnId;
    private String repoId;
    private String repoName;
    private String applyUser;
    private String department;
    private String reason;
    private String contactPerson;
    private String idCard;
    private String expressAddress;
    private String mobile;//手机号码

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getExpressAddress() {
        return expressAddress;
    }

    public void setExpressAddress(String expressAddress) {
        this.expressAddress = expressAddress;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAvgStar() {
        return avgStar;
    }

    public void setAvgStar(String avgStar) {
        this.avgStar = avgStar;
    }

    public String getRepoId() {
        return repoId;
    }

    public void setRepoId(String repoId) {
        this.repoId = repoId;
    }

    public String getOrgnId() {
        return orgnId;
    }

    public void setOrgnId(String orgnId) {
        this.orgnId = orgnId;
    }

    /**
     * Stays null until setTracks is called; no empty list is created by default.
     */
    private List<TracksBean> tracks;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsAppraised() {
        return isAppraised;
    }

    public void setIsAppraised(int isAppraised) {
        this.isAppraised = isAppraised;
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

    public String getExamineCode() {
        return examineCode;
    }

    public void setExamineCode(String examineCode) {
        this.examineCode = examineCode;
    }

    public String getApplyUser() {
        return applyUser;
    }

    public void setApplyUser(String applyUser) {
        this.applyUser = applyUser;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public void setExamineTime(String examineTime) {
        this.examineTime = examineTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this bean.
     */
    public List<TracksBean> getTracks() {
        return tracks;
    }

    public void setTracks(List<TracksBean> tracks) {
        this.tracks = tracks;
    }

    /**
     * Static, so it needs no outer instance; it implements Serializable itself, so track entries
     * can be serialized on their own.
     */
    public static class TracksBean implements Serializable {
        /**
         * operatorName : 文员1
         * operateCode : 系统登记,新建修改
         * examineTime : 2015-03-30 23:15:31
         */

        private String examineTime;
        /**
         * One String even when it names several operations; nothing here splits it.
         */
        private String operateCode;
        private String operatorName;

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getOperateCode() {
            return operateCode;
        }

        public void setOperateCode(String operateCode) {
            this.operateCode = operateCode;
        }

        public String getExamineTime() {
            return examineTime;
        }

        public void setExamineTime(String examineTime) {
            this.examineTime = examineTime;
        }
    }
}
