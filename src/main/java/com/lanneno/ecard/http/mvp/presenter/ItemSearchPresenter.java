/*
 * Looks up an item by the examineCode string that WorkItemDetailBean also holds.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 查找事项
 */

public interface ItemSearchPresenter {
    void itemSearch(String examineCode, String requestTag);
}
