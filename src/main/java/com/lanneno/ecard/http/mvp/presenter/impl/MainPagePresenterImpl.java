/*
 * Loads the home page data. When the network check passes, it shows a progress dialog and issues a
 * GET to the home endpoint with tentantCode, orgnTypes and qhCode as string parameters. Otherwise
 * it only shows a short toast with the common error string.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.MainPagePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页数据
 */

public class MainPagePresenterImpl extends BaseHttpPresenterImpl implements MainPagePresenter {
    public MainPagePresenterImpl(Activity mActivity, OnBaseHttpListener listener) {
        super(mActivity, listener);
    }

    /**
     * Reassigned to a new map at every call, so it holds only the latest request's three
     * parameters.
     */
    private Map<String, String> params;

    @Override
    public void getMainPageMessage(String tentantCode, String orgnTypes, String qhCode, String requestTag) {
        if (NetUtils.IsNetWorkEnable(this.mActivity)) {
            params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("tentantCode", tentantCode);
            params.put("orgnTypes", orgnTypes);
            params.put("qhCode", qhCode);
            try {
                HttpClient.get("dsf/app/index/home.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }

}
