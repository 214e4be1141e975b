/*
 * Fetches a range of the user's consultations. Online, it shows a progress dialog and sends a GET
 * to the consult list endpoint with guest type, user id, state and a startNum to endNum range.
 * Offline, it only shows a short toast with the common error string.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.MyConsultListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的咨询列表数据
 */

public class MyConsultListPresenterImpl extends BaseHttpPresenterImpl implements MyConsultListPresenter {
    public MyConsultListPresenterImpl(Activity mActivity, OnBaseHttpListener listener) {
        super(mActivity, listener);
    }

    /**
     * Replaced by a new map on every call, so it holds just the five parameters of the latest
     * request.
     */
    private Map<String, String> params;

    @Override
    public void getMyConsultList(String guestType, String userId, String state, long startNum, long endNum, String requestTag) {
        if (NetUtils.IsNetWorkEnable(this.mActivity)) {
            params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("guestType", guestType);
            params.put("userId", userId);
            params.put("state", state);
            // The range bounds are longs turned into decimal strings; for example, startNum 0 and
            // endNum 10 are sent as "0" and "10".
            params.put("startNum", String.valueOf(startNum));
            params.put("endNum", String.valueOf(endNum));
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
