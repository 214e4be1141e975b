/*
 * Submits a whole OnLineApplyBean as one JSON string under the json parameter, using
 * HttpClient.string rather than get.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.http.mvp.model.OnLineApplyBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SubmitApplyDataPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.other.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交预约业务信息
 *
 */
public class SubmitApplyDataPresenterImpl extends BaseHttpPresenterImpl implements SubmitApplyDataPresenter {
    public SubmitApplyDataPresenterImpl(Activity mActivity, OnBaseHttpListener dataViewListener) {
        super(mActivity,dataViewListener);
    }

    @Override
    public void submitApplyData(OnLineApplyBean onLineApplyBean,String requestTag) {
        // When the network check fails, the method returns with no request, no showPregressDialog
        // call and no message.
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            showPregressDialog(true);
            // Serialization sits outside the try, so an exception from GsonUtils.toJson reaches
            // the caller instead of being printed.
            String json = GsonUtils.toJson(onLineApplyBean);
            try {
                params.clear();
                params.put("json",json);
                // The fourth argument is an empty string, followed by this presenter and the
                // caller's requestTag.
                HttpClient.string("dsf/app/apply/save.do", null, params, "", this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
