/*
 * Two calls: getService takes only a tag; serviceDetail adds a string id.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 公共服务
 */

public interface ConveniceServicePresenter {
    void getService(String requestTag);

    void serviceDetail(String id, String requestTag);
}
