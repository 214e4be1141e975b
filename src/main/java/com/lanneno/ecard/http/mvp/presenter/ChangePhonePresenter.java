/*
 * Changes a phone number, passing the old and new numbers with userId.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 修改电话
 */

public interface ChangePhonePresenter {
    void changePhone(String oldPhone, String newPhone, String userId, String requestTag);
}
