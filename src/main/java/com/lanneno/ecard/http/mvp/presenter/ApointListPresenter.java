/*
 * One-method contract asking for the appointment list of a numeric user id.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 预约的状态列表
 */

public interface ApointListPresenter {
    void getApointList(long userId, String requestTag);
}
