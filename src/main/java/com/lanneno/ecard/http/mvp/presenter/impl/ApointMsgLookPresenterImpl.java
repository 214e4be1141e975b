/*
 * Fetches the details of one appointment by its numeric id. When the network check passes,
 * getApointMsgLook shows a progress dialog, then sends a GET to the appointment detail path with
 * appointId as the only parameter. It hands this presenter and the caller's reqTag to the request
 * call.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ApointMsgLookPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约订单详情
 */
public class ApointMsgLookPresenterImpl extends BaseHttpPresenterImpl implements ApointMsgLookPresenter {

    public ApointMsgLookPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getApointMsgLook(long appointId,String reqTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, Long> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("appointId", appointId);
            try {
                HttpClient.get("dsf/app/appoint/getDetail.do",null, params,this, reqTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no network nothing is sent and no progress dialog appears. Only the comm_error
            // text is shown through T.showShort.
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
