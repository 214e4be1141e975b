/*
 * Fetches the list of companies linked to a user with a GET to the corps endpoint.
 * BaseHttpPresenterImpl hides the dialog and passes the parsed response or failure to the listener
 * under requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.BusinessListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的企业列表
 */
public class BusinessListPresenterImpl extends BaseHttpPresenterImpl implements BusinessListPresenter {

    public BusinessListPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getBusinessList(String userId, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            // The caller's userId is sent under the key webUserId, unlike the userId key used by
            // the other user presenters here.
            params.put("webUserId",userId);
            // Exceptions from starting the request are printed and swallowed, so none reach the
            // caller.
            try {
                HttpClient.get("dsf/app/user/corps.do",null, params,this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
