/*
 * Sends a user's new birthday to the server as a GET with userId and birthDay parameters; when
 * offline, only the comm_error string is passed to T.showShort.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.UpdateBirthdayPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改生日
 *
 */
public class UpdateBirthdayPresenterImpl extends BaseHttpPresenterImpl implements UpdateBirthdayPresenter {
    public UpdateBirthdayPresenterImpl(Activity mActivity, OnBaseHttpListener dataViewListener) {
        super(mActivity, dataViewListener);
    }

    @Override
    public void editBirthday(String userId, String birthday, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            // showPregressDialog(true) is called only on the online path, before the parameters
            // are set.
            showPregressDialog(true);
            params.put("userId", userId);
            // The key is birthDay with a capital D, and the birthday string is sent as given, with
            // no format check.
            params.put("birthDay", birthday);
            try {
                // Exceptions from this call are printed and not rethrown.
                HttpClient.get("dsf/app/user/updateBirthday.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
