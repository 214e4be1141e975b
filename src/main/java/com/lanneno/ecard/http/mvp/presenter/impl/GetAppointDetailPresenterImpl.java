/*
 * Loads the detail of one appointment order by its orderInfoId with a GET to
 * dsf/app/order/getDetail.do, after checking connectivity. Without a network, the comm_error
 * string is passed to T.showShort and no request is made.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.GetAppointDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class GetAppointDetailPresenterImpl extends BaseHttpPresenterImpl
        implements GetAppointDetailPresenter {

    /**
     * A fresh map is assigned on each getAppointDetail call, so the field only ever holds the
     * parameters of the latest request.
     */
    private Map<String, String> params;

    public GetAppointDetailPresenterImpl(Activity activity, OnBaseHttpListener mDataViewListener) {
        super(activity, mDataViewListener);
    }

    @Override
    public void getAppointDetail(String orderInfoId, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("orderInfoId", orderInfoId);
            try {
                HttpClient.get("dsf/app/order/getDetail.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
