/*
 * Submits a password change for a user. The old password, new password and userId go with a POST
 * to the bindPsw endpoint, unlike the GET used by the sibling presenters. The outcome returns
 * through the inherited BaseHttpPresenterImpl callbacks under requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ChangePasswordPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ChangePasswordPresenterImpl extends BaseHttpPresenterImpl implements ChangePasswordPresenter {

    /**
     * Reassigned to a new map on each changePassword call that passes the network check, so it
     * holds only the latest request's values.
     */
    private Map<String, String> params;

    public ChangePasswordPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void changePassword(String oldPsw, String newPsw,String userId,String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("oldPsw",oldPsw);
            params.put("newPsw",newPsw);
            params.put("userId",userId);
            try {
                // Any exception from starting the POST is printed and swallowed, so the caller
                // sees no error.
                HttpClient.post("dsf/app/user/bindPsw.do",null,params,this,requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
