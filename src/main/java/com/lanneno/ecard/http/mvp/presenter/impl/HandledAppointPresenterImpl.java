/*
 * Requests the user's finished appointment list. When the network check passes, it shows a
 * progress dialog and issues a GET to the finished-list endpoint with the user id. This presenter
 * is the callback and requestTag is passed through unchanged. Otherwise it only shows a short
 * toast with the common error string.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.HandledAppointPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 已完成的预约列表
 */

public class HandledAppointPresenterImpl extends BaseHttpPresenterImpl implements HandledAppointPresenter {
    public HandledAppointPresenterImpl(Activity mActivity, OnBaseHttpListener listener) {
        super(mActivity, listener);
    }

    /**
     * Any exception thrown while starting the request is printed and swallowed, so the caller sees
     * no error.
     */
    @Override
    public void appointYet(String userId, String requestTag) {
        if (NetUtils.IsNetWorkEnable(this.mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("userId", userId);
            try {
                HttpClient.get("dsf/app/order/finishedList.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
