/*
 * Submits an email change for a user, sending the old address, new address and userId as GET
 * parameters to the bindEmail endpoint. The params field gets a fresh map on each call. Replies
 * reach the listener through the inherited callbacks under requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ChangeEmailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改邮箱
 */
public class ChangeEmailPresenterImpl extends BaseHttpPresenterImpl implements ChangeEmailPresenter {

    /**
     * Holds the map from the latest changeEmail call that passed the network check; it stays null
     * until then.
     */
    private Map<String, String> params;

    public ChangeEmailPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void changeEmail(String oldEmail, String newEmail, String userId,String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("oldEmail",oldEmail);
            params.put("newEmail",newEmail);
            params.put("userId",userId);
            // Exceptions raised while starting the request are printed and not rethrown.
            try {
                HttpClient.get("dsf/app/user/bindEmail.do",null,params,this,requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
