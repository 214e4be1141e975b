/*
 * Queries the selectable appointment times for one repoId on one orderDate with a GET request.
 * This presenter is passed as the listener, so BaseHttpPresenterImpl hides the progress dialog and
 * forwards the parsed result under reqTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.AppointItemMsgPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询预约可选时段
 */
public class AppointItemMsgPresenterImpl extends BaseHttpPresenterImpl implements AppointItemMsgPresenter {


    public AppointItemMsgPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getAppointTimes(String repoId,String orderDate,String reqTag) {
        // The dialog is shown only after the network check passes. Offline, the comm_error string
        // goes to T.showShort and the request is skipped.
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("repoId", repoId);
            params.put("orderDate", orderDate);
            // No try/catch wraps this call, so an exception from HttpClient.get reaches the
            // caller.
            HttpClient.get("dsf/app/order/getTimes.do",null, params,this, reqTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
