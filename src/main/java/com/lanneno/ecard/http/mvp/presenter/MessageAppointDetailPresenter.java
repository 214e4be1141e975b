/*
 * Declares a call that requests an appointment item's detail by its message id.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 预约事项的详情查询
 */

public interface MessageAppointDetailPresenter {
    void getDetail(String messageId, String requestTag);
}
