package com.lanneno.ecard.http.mvp.presenter;

import com.lanneno.ecard.http.mvp.model.AppointNewParams;

/**
 * @description 提交预约数据
 */

public interface SubmitAppointPresenter {
    void submitAppointData(String orgnId, String type, String uid,  AppointNewParams dataBean,String requestTag);
}
