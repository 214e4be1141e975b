package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 获取每个事项的详细内容
 */

public interface ItemDetailPresenter {
    void getItemDetail(String orgnId, long uid, boolean isRealName, boolean isCollection, String id, String type, String pageSize, String requestTag);
}
