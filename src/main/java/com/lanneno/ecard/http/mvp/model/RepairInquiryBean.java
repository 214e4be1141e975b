/*
 * Materials the applicant must correct. Each entry inherits all of DocsBean's fields, so the same
 * name, uuid, window flag and photo handling apply.
 */
package com.lanneno.ecard.http.mvp.model;

import java.util.List;

/**
 * 预审补正：待补正的材料
 */
public class RepairInquiryBean {

    private List<MaterialsBean> materials;

    public List<MaterialsBean> getMaterials() {
        return materials;
    }

    /**
     * 待补正的一项材料，与申报材料相同
     */
    public static class MaterialsBean extends OnLineApplyBean.DocsBean {
    }
}
