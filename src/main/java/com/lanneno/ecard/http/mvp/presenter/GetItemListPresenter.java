/*
 * Requests a startNum to endNum page of items for one typeCode string.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 获取事项列表
 */

public interface GetItemListPresenter {
    void getItemList(int startNum, int endNum, String typeCode, String requestTag);
}
