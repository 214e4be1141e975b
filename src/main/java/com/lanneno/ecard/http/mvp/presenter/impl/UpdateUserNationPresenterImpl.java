/*
 * Updates the nation field of a user by sending userId and nation as GET parameters to the
 * updateNation endpoint; when offline, only the comm_error string is passed to T.showShort.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.UpdateUserNationPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改用户民族信息
 *
 */
public class UpdateUserNationPresenterImpl extends BaseHttpPresenterImpl implements UpdateUserNationPresenter {
    public UpdateUserNationPresenterImpl(Activity mActivity, OnBaseHttpListener dataViewListener) {
        super(mActivity, dataViewListener);
    }

    @Override
    public void editNation(String userId,String nation,String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            showPregressDialog(true);
            params.put("userId",userId);
            // The nation value is forwarded unchecked, so null or empty strings go into the map as
            // they are.
            params.put("nation",nation);
            try {
                // Any exception from the request call is printed with its stack trace and not
                // rethrown.
                HttpClient.get("dsf/app/user/updateNation.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }

}
