/*
 * Declares a call that requests the enterprise or institution list for a user id.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 查询企业或事业信息列表
 */

public interface BusinessListPresenter {
    void getBusinessList(String uid, String requestTag);
}
