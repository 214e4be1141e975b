package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 注册接口
 */

public interface RegisterPresenter {
    void register(String phone, String password, String confirmPassword, String validCode,String invitationCode,String registerType);
}
