/*
 * Requests a user's collections as a page given by string startNum and endNum.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 我的收藏
 */

public interface GetCollectPresenter {
    void getCollect(String userId, String startNum, String endNum, String requestTag);
}
