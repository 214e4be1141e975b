/*
 * Requests the list of appointments already made for a string uid.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 已经预约的列表
 */

public interface HandledAppointPresenter {
    void appointYet(String uid, String requestTag);
}
