/*
 * Fetches an item's detail by repoId, with userId, isNeedUserId, isXZ and three xz ids.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 获取每个事项的详细内容
 */

public interface ItemDetailPresenter {
    void getItemDetail(String userId, long repoId, boolean isNeedUserId, boolean isXZ, String xzCenterId, String xzOrgnId, String xzId, String requestTag);
}
