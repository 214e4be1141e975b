package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 修改密码
 */

public interface ChangePasswordPresenter {
    void changePassword(String uid, String password, String newPassword, String requestTag);
}
