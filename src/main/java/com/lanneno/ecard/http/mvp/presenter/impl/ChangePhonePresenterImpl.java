/*
 * Submits a mobile number change for a user. The old number, new number and userId go as GET
 * parameters to the bindMobie endpoint. Results reach the listener through the inherited
 * callbacks, keyed by requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ChangePhonePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号
 */
public class ChangePhonePresenterImpl extends BaseHttpPresenterImpl implements ChangePhonePresenter {

    /**
     * Replaced with a new map on each changePhone call that passes the network check; it stays
     * null before the first such call.
     */
    private Map<String, String> params;

    public ChangePhonePresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void changePhone(String oldPhone, String newPhone,String userId,String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            // The phone arguments are sent under the keys oldMobile and newMobile, not under their
            // parameter names.
            params.put("oldMobile",oldPhone);
            params.put("newMobile",newPhone);
            params.put("userId",userId);
            // Exceptions from starting the request are printed and not passed on to the caller.
            try {
                HttpClient.get("dsf/app/user/bindMobie.do",null, params,this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
