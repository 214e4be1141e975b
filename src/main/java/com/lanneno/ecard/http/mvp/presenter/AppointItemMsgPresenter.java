/*
 * Asks for the appointment times of one repoId on a string orderDate.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 预约状态修改
 */

public interface AppointItemMsgPresenter {
    void getAppointTimes(String repoId, String orderDate, String requestTag);
}
