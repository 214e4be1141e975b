/*
 * Sends a new sex value for a user to the server. It passes this presenter as the HTTP callback,
 * along with the caller's request tag, so the reply can be matched to the call.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.UpdateUserSexPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改用户性别
 *
 */
public class UpdateUserSexPresenterImpl extends BaseHttpPresenterImpl implements UpdateUserSexPresenter {
    public UpdateUserSexPresenterImpl(Activity mActivity, OnBaseHttpListener dataViewListener) {
        super(mActivity, dataViewListener);
    }

    @Override
    public void updateSex(String userId, int sex, String requestTag) {
        // When offline, no request is made and only the common error text is shown.
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            showPregressDialog(true);
            params.put("userId", userId);
            // The int is sent as text; for example, sex 1 becomes "1".
            params.put("sex", String.valueOf(sex));
            try {
                HttpClient.get("dsf/app/user/updateSex.do", null, params, this, requestTag);
            } catch (Exception e) {
                // A failure thrown while starting the request is only printed; nothing reaches the
                // listener from this catch.
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
