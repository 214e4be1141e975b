/*
 * Sends a password reset for a mobile phone number. findPsw checks connectivity, puts mobilePhone
 * and newPassword into a parameter map and issues a request through HttpClient, passing this
 * presenter and the caller's requestTag. Unlike the lookups in this package, it uses post rather
 * than get. Without a network nothing is sent, and the comm_error string goes to T.showShort.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.FindPasswordPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordPresenterImpl extends BaseHttpPresenterImpl
        implements FindPasswordPresenter {
    public FindPasswordPresenterImpl(Activity activity, OnBaseHttpListener mDataViewListener) {
        super(activity, mDataViewListener);
    }

    @Override
    public void findPsw(String mobilePhone, String newPassword, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("mobilePhone", mobilePhone);
            params.put("newPassword", newPassword);
            try {
                // Any exception raised while issuing the request is caught and printed, so findPsw
                // returns normally either way.
                HttpClient.post("dsf/app/user/findPassWord.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
