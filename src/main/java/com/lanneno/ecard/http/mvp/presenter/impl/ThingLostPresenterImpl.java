/*
 * Fetches the lost-and-found list and the detail of one entry. Each is a GET that hands this
 * presenter and the caller's requestTag to HttpClient.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.ThingLostPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 失物招领实现类
 *
 */
public class ThingLostPresenterImpl extends BaseHttpPresenterImpl implements ThingLostPresenter {
    public ThingLostPresenterImpl(Activity mActivity, OnBaseHttpListener dataViewListener) {
        super(mActivity, dataViewListener);
    }

    @Override
    public void getLostList(String requestTag) {
        // Neither method calls showPregressDialog or reports an offline state, so with no network
        // nothing happens.
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            // The list request has no parameters, so null is passed for the map.
            HttpClient.get("dsf/app/webLostFound/getList.do", null, null, this, requestTag);
        }
    }

    @Override
    public void getLostDetail(String id, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            HttpClient.get("dsf/app/webLostFound/getDetail.do", null, params, this, requestTag);
        }
    }
}
