/*
 * Submits an appointment for userId, orderDate and orderSettingId, with remaining data in an
 * AppointNewParams bean.
 */
package com.lanneno.ecard.http.mvp.presenter;

import com.lanneno.ecard.http.mvp.model.AppointNewParams;

/**
 * @description 提交预约数据
 */

public interface SubmitAppointPresenter {
    void submitAppointData(String userId, String orderDate, String orderSettingId,  AppointNewParams dataBean,String requestTag);
}
