package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 请求部门列表
 */

public interface DeptListPresenter {
    void getDeptList(String orgnId, String isRegister, String userUid, String requestTag);
}
