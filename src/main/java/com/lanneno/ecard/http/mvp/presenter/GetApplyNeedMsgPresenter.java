package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 获取申报所需材料
 */

public interface GetApplyNeedMsgPresenter {
    void getApplyNeed(long uid, boolean isRealTrack, String orgnId, String isRegister, String id, String requestTag);
}
