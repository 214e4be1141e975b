/*
 * Saves an appointment. The user id, date and setting id go as plain parameters, while the
 * AppointNewParams are turned into JSON and then Base64-encoded into the json parameter.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.http.mvp.model.AppointNewParams;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SubmitAppointPresenter;
import com.lanneno.ecard.utils.Base64Utils;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.other.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约办理提交信息
 *
 */
public class SubmitAppointPresenterImpl extends BaseHttpPresenterImpl implements SubmitAppointPresenter {
    public SubmitAppointPresenterImpl(Activity mActivity, OnBaseHttpListener dataViewListener) {
        super(mActivity, dataViewListener);
    }

    @Override
    public void submitAppointData(String userId, String ordeDate, String orderSettingId, AppointNewParams beanParams, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            // Filling params, encoding and the request all share one try, so a failure in
            // serialization, encoding or HttpClient.get is printed and swallowed.
            try {
                params.clear();
                params.put("userId", userId);
                // The argument ordeDate is sent under the key orderDate.
                params.put("orderDate", ordeDate);
                params.put("orderSettingId", orderSettingId);
                // getBytes() uses the platform default charset, and Base64Utils.encode receives
                // those bytes rather than the JSON text itself.
                params.put("json", Base64Utils.encode(GsonUtils.toJson(beanParams).getBytes()));
                HttpClient.get("dsf/app/order/save.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
