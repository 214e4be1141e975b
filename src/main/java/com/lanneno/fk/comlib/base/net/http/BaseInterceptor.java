/*
 * Passes each request on unchanged and then keeps a summary of the latest call, e.g. "GET …/list
 * -> 200".
 */
package com.lanneno.fk.comlib.base.net.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求拦截器：记录最近一次请求的地址和应答状态
 */
public class BaseInterceptor implements Interceptor {

    /**
     * volatile so another thread reads the latest text; with parallel calls the last to finish
     * wins.
     */
    private volatile String response = "";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response result = chain.proceed(request);
        response = request.method() + " " + request.url() + " -> " + result.code();
        return result;
    }

    public String getResponse() {
        return response;
    }
}
