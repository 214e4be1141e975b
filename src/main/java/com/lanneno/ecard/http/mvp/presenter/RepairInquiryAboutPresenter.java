/*
 * Fetches the about message for one onlineApplyId string, with a request tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 先询价后维修，需查询 注意事项、温馨提示
 */

public interface RepairInquiryAboutPresenter {
    void getAboutMsg(String onlineApplyId, String requestTag);
}
