/*
 * Fetches the list of persons or legal persons. Online, it shows a progress dialog and sends type
 * in a GET to the grOrFrList endpoint, with this presenter as callback. Offline, it only shows a
 * short toast with the common error string.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.PersonOrBusinessListPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人或法人列表数据
 */

public class PersonOrBusinessListPresenterImpl extends BaseHttpPresenterImpl implements PersonOrBusinessListPresenter {
    public PersonOrBusinessListPresenterImpl(Activity mActivity, OnBaseHttpListener listener) {
        super(mActivity, listener);
    }



    @Override
    public void getPersonOrBusiness(String type, String requestTag) {
        if (NetUtils.IsNetWorkEnable(this.mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            // type is sent unchanged and not checked here, so any value the caller passes reaches
            // the request.
            params.put("type", type);
            try {
                HttpClient.get("dsf/app/index/grOrFrList.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }


}
