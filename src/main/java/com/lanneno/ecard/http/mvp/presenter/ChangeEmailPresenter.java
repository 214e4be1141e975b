package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 修改邮箱
 */

public interface ChangeEmailPresenter {
    void changeEmail(String uid, String email, String validCode, String requestTag);
}
