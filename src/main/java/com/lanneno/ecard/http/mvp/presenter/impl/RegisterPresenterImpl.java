/*
 * Registers a new user account. When the network check passes, it shows a progress dialog, packs
 * the five account fields into a RegisterBean, serializes it with Gson, and posts that JSON under
 * the single form key "json" to the register endpoint, passing this presenter and the caller's
 * request tag to HttpClient. When the check fails, no request is made and a short toast with the
 * common error string is shown instead.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.RegisterBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.RegisterPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册的实现
 *
 */
public class RegisterPresenterImpl extends BaseHttpPresenterImpl implements RegisterPresenter {
    /**
     * Reassigned to a fresh map on each register call, so a request never carries entries left
     * over from an earlier one.
     */
    private Map<String,String> params;
    public RegisterPresenterImpl(Activity mActivity, OnBaseHttpListener dataViewListener) {
        super(mActivity,dataViewListener);
    }

    @Override
    public void register(String loginName,String password,String realName,String idCard,String mobile,String requestTag) {
        if(NetUtils.IsNetWorkEnable(mActivity)){
            params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            RegisterBean registerBean = new RegisterBean();
            registerBean.setLoginName(loginName);
            registerBean.setPassword(password);
            registerBean.setRealName(realName);
            registerBean.setIdCard(idCard);
            registerBean.setMobile(mobile);
            // The server receives the whole account as one JSON string rather than as separate
            // form fields.
            String json = GsonUtils.toJson(registerBean);
            params.put("json",json);
            try {
                // Exceptions thrown while issuing the post are printed and swallowed, so the
                // caller gets no error signal from this method.
                HttpClient.post("dsf/app/user/register.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            T.showShort(mActivity,mActivity.getString(R.string.comm_error));
        }
    }
}
