/*
 * Sends a company's registration details for a user to the bindCompany endpoint as GET parameters.
 * The details are the name, registration number, address, date, capital and telephone. The outcome
 * arrives through the inherited BaseHttpPresenterImpl callbacks, keyed by requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.BindCompanyPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定企业信息
 */
public class BindCompanyPresenterImpl extends BaseHttpPresenterImpl implements BindCompanyPresenter {

    public BindCompanyPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void bind(int binding, String companyName, String regNumber, String regAddress, String regDatesStr,
                     String regCapital, String companyTel, String userId, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            // The map only holds strings, so the int flag is turned into its decimal text, e.g. 1
            // becomes "1".
            params.put("binding",binding+"");
            params.put("companyName",companyName);
            params.put("regNumber",regNumber);
            params.put("regAddress",regAddress);
            params.put("regDatesStr",regDatesStr);
            params.put("regCapital", regCapital);
            params.put("companyTel",companyTel);
            params.put("userId",userId);
            // An exception from HttpClient.get is caught and printed, so the caller gets no error
            // and this method fires no listener callback.
            try {
                HttpClient.get("dsf/app/user/bindCompany.do",null, params,this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
