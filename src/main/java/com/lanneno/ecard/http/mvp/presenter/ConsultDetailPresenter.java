/*
 * Declares a call that requests one consultation's detail by its id.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 咨询信息详情
 */

public interface ConsultDetailPresenter {
    void getConsultDetail(String consultId, String requestTag);
}
