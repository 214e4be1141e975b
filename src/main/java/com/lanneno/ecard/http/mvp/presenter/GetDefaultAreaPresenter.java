/*
 * Requests the default area for a userId, carrying isXZ and three xz ids.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 获取默认区域
 */

public interface GetDefaultAreaPresenter {
    void getDefault(String userId, boolean isXZ, String xzCenterId, String xzOrgnId, String xzId, String requestTag);
}
