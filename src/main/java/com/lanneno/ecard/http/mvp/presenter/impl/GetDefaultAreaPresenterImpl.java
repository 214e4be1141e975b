/*
 * Asks dsf/app/adress/getDefault.do for a user's default address with a GET request. The xz id
 * group is optional and controlled by isXZ, and every value stays a string.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.GetDefaultAreaPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class GetDefaultAreaPresenterImpl extends BaseHttpPresenterImpl
        implements GetDefaultAreaPresenter {
    public GetDefaultAreaPresenterImpl(Activity activity, OnBaseHttpListener mDataViewListener) {
        super(activity, mDataViewListener);
    }

    @Override
    public void getDefault(String userId, boolean isXZ, String xzCenterId, String xzOrgnId, String xzId, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("userId", userId);
            // Unlike the apply-create request, these xz ids are forwarded as strings without
            // parsing, so non-numeric values do not throw here. When isXZ is false, the three keys
            // are left out entirely.
            if (isXZ) {
                params.put("xzCenterId", xzCenterId);
                params.put("xzOrgnId", xzOrgnId);
                params.put("xzId", xzId);
            }
            try {
                HttpClient.get("dsf/app/adress/getDefault.do", null, params, this, requestTag);
            } catch (Exception e) {
                // Send failures are printed and swallowed, and the method returns normally.
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
