package com.lanneno.ecard.http.mvp.model;

/**
 * 预审补正：待补正的材料
 */
public class RepairInquiryBean {

    public static class MaterialsBean {
    }
}
