/*
 * Requests a startNum to endNum page of records filtered by guestType, userId, state and isPublic.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 投诉、建议 查询列表
 */

public interface ComplainConsuIdeaPresenter {
    void getList(String guestType, String userId, String state, long startNum, long endNum, String isPublic, boolean isNeedUserId, String requestTag);
}
