/*
 * Changes a user's email, sending the old and new addresses with userId.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 修改邮箱
 */

public interface ChangeEmailPresenter {
    void changeEmail(String oldEmail, String newEmail, String userId, String requestTag);
}
