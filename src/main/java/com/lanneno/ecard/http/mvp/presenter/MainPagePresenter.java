/*
 * Requests main page data using the same three filters that DeptListPresenter.getDeptList takes.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 主页
 */

public interface MainPagePresenter {
    void getMainPageMessage(String tentantCode, String orgnTypes, String qhCode, String requestTag);
}
