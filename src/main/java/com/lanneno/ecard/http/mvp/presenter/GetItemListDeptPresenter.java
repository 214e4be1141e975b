package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 获取事项列表
 */

public interface GetItemListDeptPresenter {
    void getItemList(int perPage, int page, long deptId, String requestTag);
}
