/*
 * Declares a call that requests an item's progress detail by its id.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 事项进度详情
 */

public interface WorkItemDetailPresenter {
    void getDtail(String id, String requestTag);
}
