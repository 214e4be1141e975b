package com.lanneno.fk.comlib.base.net.http.listener.api;

import com.lanneno.fk.comlib.base.net.http.BaseInterceptor;

/**
 * Each callback receives the request tag, so one listener can handle several requests.
 */
public interface BaseHttpListener {

    /**
     * 结束
     * @param tag
     */
    void onCompleted(String tag);

    /**
     * 请求成功
     * @param body
     * @param interceptor
     * @param tag
     */
    void onSucceed(String body, BaseInterceptor interceptor, String tag);

    /**
     * 请求失败
     * @param e
     * @param tag
     */
    void onFailed(Throwable e, String tag);
}
