/*
 * Requests or checks an SMS verification code for a phone number. After the network check it shows
 * a progress dialog and builds GET parameters: mobile is always sent, isRegister=1 is added when
 * the caller says the user is registered, and validateCode is added only when operateType is 1.
 * When offline, a toast shows the common error string.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SendCodePresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证、生成验证码
 *
 */
public class SendCodePresenterImpl extends BaseHttpPresenterImpl implements SendCodePresenter {
    public SendCodePresenterImpl(Activity mActivity, OnBaseHttpListener dataViewListener) {
        super(mActivity,dataViewListener);
    }

    @Override
    public void operateCode(String phone,String validateCode,int operateType,boolean isRegisted,String requestTag) {
        if(NetUtils.IsNetWorkEnable(mActivity)){
            Map<String,String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("mobile",phone);
            //判断是不是在已经注册未登录的时候使用获取验证码功能
            if(isRegisted){
                params.put("isRegister","1");
            }
            if(operateType == 1){
                params.put("validateCode", validateCode);
            }
            String path = "dsf/app/sms/generateCode.do";
            // Example: operateType 1 sends mobile and validateCode to validateCode.do, while
            // operateType 0 or 2 sends only mobile (plus isRegister) to generateCode.do and drops
            // the supplied code.
            if (operateType == 1) {
                path = "dsf/app/sms/validateCode.do";
            }
            HttpClient.get(path, null, params, this, requestTag);
        }else{
            T.showShort(mActivity,mActivity.getString(R.string.comm_error));
        }
    }
}
