package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 获取默认区域
 */

public interface GetDefaultAreaPresenter {
    void getDefault(String orgnId, boolean isRealTrack, String isRegister, String id, String pageIndex, String requestTag);
}
