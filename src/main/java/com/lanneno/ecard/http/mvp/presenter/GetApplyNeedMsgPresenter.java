/*
 * Requests needed materials for a numeric repoId, with isXZ and three xz ids.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 获取申报所需材料
 */

public interface GetApplyNeedMsgPresenter {
    void getApplyNeed(long repoId, boolean isXZ, String xzCenterId, String xzOrgnId, String xzId, String requestTag);
}
