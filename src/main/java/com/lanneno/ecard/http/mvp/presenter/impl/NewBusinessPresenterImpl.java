/*
 * Submits a new legal-person record for a web user. Online, it shows a progress dialog and sends
 * webUserId and webCorpJson in a GET to the saveAndBond endpoint, with this presenter as callback.
 * Offline, it only shows a short toast with the common error string.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.NewBusinessPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增法人数据
 */

public class NewBusinessPresenterImpl extends BaseHttpPresenterImpl implements NewBusinessPresenter {
    public NewBusinessPresenterImpl(Activity mActivity, OnBaseHttpListener listener) {
        super(mActivity, listener);
    }


    @Override
    public void addBusiness(String webUserId, String webCorpJson, String requestTag) {
        if (NetUtils.IsNetWorkEnable(this.mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("webUserId", webUserId);
            // webCorpJson is put in exactly as given; nothing here builds, parses or checks it, so
            // the caller must supply the finished JSON string.
            params.put("webCorpJson", webCorpJson);
            try {
                HttpClient.get("dsf/app/corp/saveAndBond.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
