/*
 * Fetches the detail of one record by its numeric consultId, with a tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 投诉建议查询
 */

public interface ComplainConsuIdeaDetailPresenter {
    void getDtail(long consultId, String requestTag);
}
