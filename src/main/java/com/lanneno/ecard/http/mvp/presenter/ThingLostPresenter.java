package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 遗失物品查询
 */

public interface ThingLostPresenter {
//    遗失物品列表
    void getLostList(String requestTag);
// 遗失物品详情
    void getLostDetail(String id, String requestTag);
}
