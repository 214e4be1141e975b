/*
 * Uploads a new head picture for a user as a multipart request to dsf/app/user/headPic.do. The
 * user id travels as an ordinary parameter, while the file list is wrapped under a single "files"
 * key. Both maps go to HttpClient.upload together with this presenter and the request tag. The
 * upload happens only when a network is available.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.EditHeadIconPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditHeadIconPresenterImpl extends BaseHttpPresenterImpl
        implements EditHeadIconPresenter {
    public EditHeadIconPresenterImpl(Activity activity, OnBaseHttpListener mDataViewListener) {
        super(activity, mDataViewListener);
    }

    @Override
    public void editIcon(String userId, List<String> fileList, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            Map<String, String> params = new HashMap<>();
            params.clear();
            try {
                params.put("userId", userId);
                // Every entry of fileList shares the one "files" part name; a null list is stored
                // as-is, since HashMap accepts null values.
                Map<String, List<String>> multpartFiles = new HashMap<>();
                multpartFiles.put("files", fileList);
                HttpClient.upload("dsf/app/user/headPic.do", params, null, multpartFiles, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
