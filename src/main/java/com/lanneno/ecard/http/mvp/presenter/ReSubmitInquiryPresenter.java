/*
 * Declares a call that resubmits an inquiry by its id, together with a list of MaterialsBean
 * entries.
 */
package com.lanneno.ecard.http.mvp.presenter;

import com.lanneno.ecard.http.mvp.model.RepairInquiryBean;

import java.util.List;

/**
 * @description 重新提交询价
 */

public interface ReSubmitInquiryPresenter {
    void reSubmit(String id, List<RepairInquiryBean.MaterialsBean> materials, String requestTag);
}
