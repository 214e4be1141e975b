package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 公共服务
 */

public interface ConveniceServicePresenter {
    void getService(String orgnId);

    void serviceDetail(String uid, String requestTag);
}
