/*
 * Registers an account from loginName, password, realName, idCard and mobile, all passed as
 * strings.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 注册接口
 */

public interface RegisterPresenter {
    void register(String loginName, String password, String realName, String idCard,String mobile,String requestTag);
}
