/*
 * Changes a user's password. After the network check it shows a progress dialog and posts binding,
 * oldPsw, newpsw, userId and validCode as separate form parameters to the bindPsw endpoint, with
 * this presenter and the request tag handed to HttpClient. When offline, it shows the common error
 * toast.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.UpdatePasswordPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 *
 */
public class UpdatePasswordPresenterImpl extends BaseHttpPresenterImpl implements UpdatePasswordPresenter {
    public UpdatePasswordPresenterImpl(Activity mActivity, OnBaseHttpListener dataViewListener) {
        super(mActivity, dataViewListener);
    }

    @Override
    public void updatePsw(String binding, String oldPsw, String newPsw, String userId, String validCode, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            showPregressDialog(true);
            params.put("binding", binding);
            params.put("oldPsw", oldPsw);
            // The key is the lowercase "newpsw" while its neighbours are camelCase; it is sent
            // exactly as written, so changing its case changes what the server receives.
            params.put("newpsw", newPsw);
            params.put("userId",userId);
            params.put("validCode",validCode);
            try {
                // Exceptions while issuing the post are printed and swallowed, so the caller gets
                // no error signal.
                HttpClient.post("dsf/app/user/bindPsw.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }

}
