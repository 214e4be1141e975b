package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 我的咨询
 */

public interface MyConsultListPresenter {
    void getMyConsultList(String orgnId, String type, String uid, long pageIndex, long pageSize, String requestTag);
}
