/*
 * Cancels the appointment identified by a string orderInfoId, with a request tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 取消预约
 */

public interface CancleAppointPresenter {
    void cancleAppoint(String orderInfoId, String requestTag);
}
