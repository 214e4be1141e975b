/*
 * Requests a user's appointment list with a GET to the appoint list endpoint. This presenter is
 * passed as the listener, so the inherited BaseHttpPresenterImpl callbacks hide the dialog and
 * hand the result to the listener under reqTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ApointListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的预约列表
 */
public class ApointListPresenterImpl extends BaseHttpPresenterImpl implements ApointListPresenter {

    public ApointListPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getApointList(long userId,String reqTag) {
        // When the network check fails, nothing is sent and no dialog is shown; only the
        // comm_error string goes to T.showShort.
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, Long> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("userId", userId);
            HttpClient.get("dsf/app/appoint/list.do",null, params,this, reqTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
