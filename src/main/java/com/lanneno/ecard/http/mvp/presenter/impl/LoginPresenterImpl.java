/*
 * Logs a user in. Online, it shows a progress dialog and POSTs the login name and password, under
 * loginName and psw, to the login endpoint with this presenter as callback. Offline, it only
 * toasts the common error string. It is the only presenter here that uses POST.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.LoginPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录实现类
 */

public class LoginPresenterImpl extends BaseHttpPresenterImpl implements LoginPresenter {
    public LoginPresenterImpl(Activity mActivity, OnBaseHttpListener listener) {
        super(mActivity, listener);
    }

    /**
     * Replaced by a new map on each login call, so nothing from an earlier call carries over.
     */
    private Map<String, String> params;

    @Override
    public void login(final String username, final String psw, String requestTag) {
        if (NetUtils.IsNetWorkEnable(this.mActivity)) {
            params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("loginName", username);
            params.put("psw", psw);

                try {
                    HttpClient.post("dsf/app/user/login.do", null, params, this, requestTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }


}
