/*
 * Fetches the convenience-service list and a single service's detail from two endpoints, both as
 * GET requests. Each method repeats the same guard: with no network it hands the comm_error string
 * to T.showShort and sends nothing. Otherwise it calls showPregressDialog(true) and passes this
 * presenter with the request tag to HttpClient.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ConveniceServicePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class ConveniceServicePresenterImpl extends BaseHttpPresenterImpl
        implements ConveniceServicePresenter {
    public ConveniceServicePresenterImpl(Activity activity, OnBaseHttpListener mDataViewListener) {
        super(activity, mDataViewListener);
    }

    @Override
    public void getService(String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            // The list request carries no parameters, so it uses the HttpClient.get overload that
            // takes only the path, this presenter and the tag.
            HttpClient.get("dsf/app/convenience/list.do", this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }

    @Override
    public void serviceDetail(String id, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            // No try/catch surrounds either request in this class, so an exception from
            // HttpClient.get propagates to the caller.
            HttpClient.get("dsf/app/convenience/detail.do", null, params, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
