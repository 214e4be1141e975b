/*
 * Callback pair for HTTP results. On success it receives the ResponseBean, on failure the
 * Throwable, and in both cases the request tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

import com.lanneno.ecard.http.mvp.model.ResponseBean;

public interface OnBaseHttpListener {
    void onHttpSucceed(ResponseBean respone, String requestTag);

    void onHttpFailed(Throwable e, String requestTag);
}
