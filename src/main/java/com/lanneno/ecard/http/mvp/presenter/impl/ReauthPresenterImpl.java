/*
 * Re-submits user authentication with files. Online, it shows a progress dialog and uploads the
 * user id as a form parameter, together with the given file list, to the reaAuth endpoint.
 * Offline, it only toasts the common error string.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.ReauthPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 重新认证数据
 */

public class ReauthPresenterImpl extends BaseHttpPresenterImpl implements ReauthPresenter {
    public ReauthPresenterImpl(Activity mActivity, OnBaseHttpListener listener) {
        super(mActivity, listener);
    }

    @Override
    public void reauth(String userId, List<String> file, String requestTag) {
        if (NetUtils.IsNetWorkEnable(this.mActivity)) {
            showPregressDialog(true);
            Map<String, String> params = new HashMap<>();
            params.clear();
            try {
                params.put("userId", userId);
                // upload takes a map from part name to a list of strings, so the whole list goes
                // under the single key files; any exception is printed and ignored.
                Map<String, List<String>> multpartFiles = new HashMap<>();
                multpartFiles.put("files", file);
                HttpClient.upload("dsf/app/user/reaAuth.do", params, null, multpartFiles, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }

}
