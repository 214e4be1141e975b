/*
 * Cancels an appointment through the appointment cancel path rather than the order cancel path.
 * cancleAppoint checks the network, shows a progress dialog, then sends a GET carrying
 * orderInfoId, passing this presenter and reqTag. Unlike the other presenters here, it keeps its
 * parameter map in a field.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.CancleAppointPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消预约
 */
public class CancleAppointPresenterImpl extends BaseHttpPresenterImpl implements CancleAppointPresenter {

    /**
     * Each call made while the network is available replaces this with a new map, so it holds the
     * parameters of the latest request. It stays null until the first such call.
     */
    private Map<String, String> params;

    public CancleAppointPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void cancleAppoint(String orderInfoId,String reqTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("orderInfoId", orderInfoId);
            try {
                HttpClient.get("dsf/app/appoint/cancle.do",null, params,this, reqTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
