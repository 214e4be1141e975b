package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 修改密码
 */

public interface UpdatePasswordPresenter {
    void updatePsw(String iphone, String newPassword, String confirmPassword,String code, String mobCode, String requestTag);
}
