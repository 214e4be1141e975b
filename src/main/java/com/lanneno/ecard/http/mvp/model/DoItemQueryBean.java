/*
 * Serializable, read-only result of a case query: the case fields plus a nested FlowBean holding
 * the accept, approve and verify stage texts.
 */
package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;

/**
 * 办件查询：办件及其流程
 */
public class DoItemQueryBean implements Serializable {

    private String organization;
    private String itemName;
    private String itemCode;
    private String applyPerson;
    private String applyTime;
    private String status;
    /**
     * FlowBean is Serializable too; otherwise serializing this bean with a non-null flow would
     * throw NotSerializableException.
     */
    private FlowBean flow;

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

    public FlowBean getFlow() {
        return flow;
    }

    /**
     * 办理流程：受理、审批、审核
     */
    public static class FlowBean implements Serializable {

        private String accept;
        private String approve;
        private String verify;

        public String getAccept() {
            return accept;
        }

        public String getApprove() {
            return approve;
        }

        public String getVerify() {
            return verify;
        }
    }
}
