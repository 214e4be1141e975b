/*
 * Requests a startNum to endNum page of items for one numeric orgnId.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 获取事项列表
 */

public interface GetItemListDeptPresenter {
    void getItemList(int startNum, int endNum, long orgnId, String requestTag);
}
