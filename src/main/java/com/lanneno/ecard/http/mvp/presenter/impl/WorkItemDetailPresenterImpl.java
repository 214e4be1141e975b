/*
 * Requests the detail of one work item by its id and reports the response under the caller's tag;
 * with no network it shows an error toast and sends nothing.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.WorkItemDetailPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 事项进度详情
 */

public class WorkItemDetailPresenterImpl extends BaseHttpPresenterImpl implements WorkItemDetailPresenter {

    public WorkItemDetailPresenterImpl(Activity mActivity, OnBaseHttpListener listener) {
        super(mActivity, listener);
    }

    @Override
    public void getDtail(String id, String requestTag) {
        if (NetUtils.IsNetWorkEnable(this.mActivity)) {
            Map<String, String> params = new HashMap<>();
            // The progress dialog is shown only when a request is really sent.
            showPregressDialog(true);
            params.put("id", id);
            // This presenter is passed as the callback, and requestTag travels with the request so
            // the listener can tell responses apart.
            HttpClient.get("dsf/app/examine/getDetail.do", null, params, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
