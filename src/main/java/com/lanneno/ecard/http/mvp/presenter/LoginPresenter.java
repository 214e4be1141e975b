package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 登陆
 */

public interface LoginPresenter {
    void login(String iphone, String password,String loginType);
}
