/*
 * Fetches the user's appointment list. Once the network check passes, it shows a progress dialog
 * and sends a GET to the order list endpoint with userId, the presenter itself as callback and
 * requestTag passed through. Offline, it shows a short toast with the common error string.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.MyAppointListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的预约列表数据
 */

public class MyAppointListPresenterImpl extends BaseHttpPresenterImpl implements MyAppointListPresenter {
    public MyAppointListPresenterImpl(Activity mActivity, OnBaseHttpListener listener) {
        super(mActivity, listener);
    }

    /**
     * Rebuilt as a fresh map on each call, holding only userId for the latest request.
     */
    private Map<String, String> params;

    @Override
    public void getMyAppointList(String userId, String requestTag) {
        if (NetUtils.IsNetWorkEnable(this.mActivity)) {
            params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("userId", userId);
            try {
                HttpClient.get("dsf/app/order/list.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }


}
