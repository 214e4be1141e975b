/*
 * Sends a paged consultation-list query to dsf/consult/list.do as a GET request. The presenter
 * passes itself and the caller's request tag to HttpClient. Each call checks connectivity first.
 * It then either builds the parameter map and calls showPregressDialog(true) before the request,
 * or hands the comm_error string to T.showShort without contacting the server.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ComplainConsuIdeaPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class ComplainConsuIdeaPresenterImpl extends BaseHttpPresenterImpl
        implements ComplainConsuIdeaPresenter {
    public ComplainConsuIdeaPresenterImpl(Activity activity, OnBaseHttpListener mDataViewListener) {
        super(activity, mDataViewListener);
    }

    @Override
    public void getList(String guestType, String userId, String state, long startNum, long endNum, String isPublic, boolean isNeedUserId, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("guestType", guestType);
            // userId is added only when isNeedUserId is true; otherwise the key is absent rather
            // than sent empty, so userId may be null in that case.
            if (isNeedUserId) {
                params.put("userId", userId);
            }
            params.put("state", state);
            // The long bounds become decimal strings, e.g. startNum 0 and endNum 20 are sent as
            // "0" and "20".
            params.put("startNum", String.valueOf(startNum));
            params.put("endNum", String.valueOf(endNum));
            params.put("isPublic", isPublic);
            try {
                HttpClient.get("dsf/consult/list.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
