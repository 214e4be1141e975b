/*
 * Declares a call that updates a user's sex, passed as an int code.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 修改性别
 */

public interface UpdateUserSexPresenter {
    void updateSex(String uid, int sex, String requestTag);
}
