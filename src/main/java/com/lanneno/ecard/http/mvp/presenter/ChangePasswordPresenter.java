/*
 * Changes a password given the old and new values and userId, all strings.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 修改密码
 */

public interface ChangePasswordPresenter {
    void changePassword(String oldPsw, String newPsw, String userId, String requestTag);
}
