/*
 * One-method contract that looks up a single appointment by numeric appointId.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 预约信息查询
 */

public interface ApointMsgLookPresenter {
    void getApointMsgLook(long appointId, String requestTag);
}
