/*
 * Requests a list chosen by a single type string, with a request tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 请求列表
 */

public interface PersonOrBusinessListPresenter {
    void getPersonOrBusiness(String type, String requestTag);
}
