package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 获取事项列表
 */

public interface GetItemListPresenter {
    void getItemList(int perPage, int page, String orgnId, String requestTag);
}
