/*
 * Requests work items by userId and state, with int isAppraised and boolean isAppraise.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 首页在办、办结事项列表
 */

public interface WorkItemListPresenter {
    void getItemList(String userId, String state, int isAppraised, boolean isAppraise, String requestTag);
}
