/*
 * Sets a new password for the account tied to a phone number.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 找回密码
 */

public interface FindPasswordPresenter {
    void findPsw(String phone, String newPassword, String requestTag);
}
