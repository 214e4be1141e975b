package com.lanneno.fk.comlib.base.net.http.listener.api;

import com.lanneno.fk.comlib.base.net.http.BaseInterceptor;

public interface BaseHttpListener {

    /**
     * 结束
     * @param requestUrl
     */
    void onCompleted(String requestUrl);

    /**
     * 请求成功
     * @param requestUrl
     * @param interceptor
     * @param reqJsonString
     */
    void onSucceed(String requestUrl, BaseInterceptor interceptor, String reqJsonString);

    /**
     * 请求失败
     * @param e
     * @param host
     */
    void onFailed(Throwable e, String host);
}
