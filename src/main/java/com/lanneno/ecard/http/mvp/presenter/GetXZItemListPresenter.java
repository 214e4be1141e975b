/*
 * Declares a call that requests the item list for an orgnId, with a request tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 确定行政部门的事项列表
 */

public interface GetXZItemListPresenter {
    void getItemList(String orgnId,String requestTag);
}
