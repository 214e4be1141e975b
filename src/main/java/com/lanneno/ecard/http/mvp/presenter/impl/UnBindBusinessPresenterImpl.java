/*
 * Unbinds a user from a merchant by sending both ids as a GET to the unbond endpoint. It calls
 * showPregressDialog(true) first, and when offline it passes the comm_error string to T.showShort.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.UnBindBusinessPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 解绑商户业务
 *
 */
public class UnBindBusinessPresenterImpl extends BaseHttpPresenterImpl implements UnBindBusinessPresenter {
    public UnBindBusinessPresenterImpl(Activity mActivity, OnBaseHttpListener dataViewListener) {
        super(mActivity,dataViewListener);
    }

    @Override
    public void unBindBusiness(String userId,String businessId,String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            showPregressDialog(true);
            // The caller's userId and businessId are sent under the keys webUserId and webCorpId.
            params.put("webUserId",userId);
            params.put("webCorpId",businessId);
            // An exception from HttpClient.get is printed and swallowed, so the caller gets no
            // sign of it from this method.
            try {
                HttpClient.get("dsf/app/user/unbond.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            T.showShort(mActivity,mActivity.getString(R.string.comm_error));
        }
    }
}
