/*
 * Changes a password with old and new values, userId, validCode and a string binding.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 修改密码
 */

public interface UpdatePasswordPresenter {
    void updatePsw(String binding, String oldPsw, String newPsw,String userId, String validCode, String requestTag);
}
