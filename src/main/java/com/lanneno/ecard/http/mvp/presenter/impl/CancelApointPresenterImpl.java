/*
 * Cancels an appointment order through the order cancel path. cancelApoint checks the network,
 * shows a progress dialog, then sends a GET with orderInfoId as the only parameter, passing this
 * presenter and reqTag. With no network it shows the comm_error text and sends nothing.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.CancelApointPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约订单取消
 */
public class CancelApointPresenterImpl extends BaseHttpPresenterImpl implements CancelApointPresenter {

    public CancelApointPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void cancelApoint(String orderInfoId,String reqTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            // The id is sent as a string under the key orderInfoId. CancleAppointPresenterImpl
            // uses the same key but sends it to a different path.
            params.put("orderInfoId", orderInfoId);
            try {
                HttpClient.get("dsf/app/order/cancel.do",null, params,this, reqTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
