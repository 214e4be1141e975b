/*
 * Fetches one page of a user's collection list with a GET to dsf/collection/list.do. The caller
 * supplies the range bounds already as strings. The presenter forwards them, with the user id and
 * request tag, to HttpClient.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.GetCollectPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class GetCollectPresenterImpl extends BaseHttpPresenterImpl
        implements GetCollectPresenter {
    public GetCollectPresenterImpl(Activity activity, OnBaseHttpListener mDataViewListener) {
        super(activity, mDataViewListener);
    }

    @Override
    public void getCollect(String userId, String startNum, String endNum, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("userId", userId);
            // startNum and endNum are sent exactly as given, with no numeric check, so formatting
            // them (e.g. "0" and "10") is left to the caller.
            params.put("startNum", startNum);
            params.put("endNum", endNum);
            try {
                HttpClient.get("dsf/collection/list.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
