/*
 * Write-only parameters for submitting corrected materials: an id and the list of material
 * entries.
 */
package com.lanneno.ecard.http.mvp.model;

import java.util.List;

/**
 * 补正材料参数
 */
public class InquireParamBean {

    private String id;
    private List<RepairInquiryBean.MaterialsBean> docs;

    public void setId(String id) {
        this.id = id;
    }

    public void setDocs(List<RepairInquiryBean.MaterialsBean> docs) {
        this.docs = docs;
    }
}
