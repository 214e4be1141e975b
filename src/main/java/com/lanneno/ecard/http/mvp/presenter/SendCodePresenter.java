/*
 * Passes phone, validateCode, an int operateType and isRegister in one call.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 发送验证码
 */

public interface SendCodePresenter {
    void operateCode(String phone , String validateCode, int operateType, boolean isRegister, String requestTag);
}
