/*
 * Fetches one appointment's detail by its string orderInfoId, with a request tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 预约detail
 */

public interface GetAppointDetailPresenter {
    void getAppointDetail(String orderInfoId, String requestTag);
}
