/*
 * Requests the base information of one online application by its onlineApplyId, reusing
 * BaseHttpPresenterImpl for the activity, the listener and the progress dialog.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.RepairInquiryAboutPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约办理,基本信息的实现类
 *
 */
public class RepairInquiryAboutPresenterImpl extends BaseHttpPresenterImpl implements RepairInquiryAboutPresenter {
    public RepairInquiryAboutPresenterImpl(Activity mActivity, OnBaseHttpListener dataViewListener) {
        super(mActivity,dataViewListener);
    }

    @Override
    public void getAboutMsg(String onlineApplyId, String requestTag) {
        // Without a network, only the comm_error string is passed to T.showShort; no request is
        // sent and showPregressDialog is not called.
        if(NetUtils.IsNetWorkEnable(mActivity)){
            Map<String,String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("onlineApplyId", onlineApplyId);
            // The id goes as a parameter named onlineApplyId, and this presenter and requestTag
            // are handed to HttpClient.get along with it.
            HttpClient.get("dsf/app/apply/getPrebase.do", null, params, this, requestTag);
        }else{
            T.showShort(mActivity,mActivity.getString(R.string.comm_error));
        }
    }
}
