package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 主页
 */

public interface MainPagePresenter {
    void getMainPageMessage(String orgnId, String deptId, String name, String requestTag);
}
