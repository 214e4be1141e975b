/*
 * Fetches the detail of one appointment opened from a message. Online, it shows a progress dialog
 * and sends a GET to the order detail endpoint with this presenter as callback. Offline, it only
 * toasts the common error string.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.MessageAppointDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息预约详情
 */

public class MessageAppointDetailPresenterImpl extends BaseHttpPresenterImpl implements MessageAppointDetailPresenter {
    public MessageAppointDetailPresenterImpl(Activity mActivity, OnBaseHttpListener listener) {
        super(mActivity, listener);
    }


    @Override
    public void getDetail(String appointMessageId, String requestTag) {
        if (NetUtils.IsNetWorkEnable(this.mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            // The id arrives as appointMessageId but is sent under the name orderInfoId, the key
            // the order detail endpoint is called with.
            params.put("orderInfoId", appointMessageId);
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
