/*
 * Requests the next work day; the only argument is the request tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 获取预约日期
 */
public interface GetNextWorkDayPresenter {
    void getNextWorkDay(String requestTag);
}
