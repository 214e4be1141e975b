/*
 * Uploads files for an application as a multipart request to dsf/app/apply/upload.do, tagged with
 * an owner value. The guard is the same as in the other presenters: with no network, the
 * comm_error string goes to T.showShort and nothing is sent.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.FileUploadPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUploadPresenterImpl extends BaseHttpPresenterImpl
        implements FileUploadPresenter {
    public FileUploadPresenterImpl(Activity activity, OnBaseHttpListener mDataViewListener) {
        super(activity, mDataViewListener);
    }

    @Override
    public void fileUpload(String owner, List<String> fileList, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            Map<String,String> params = new HashMap<>();
            params.clear();
            try {
                params.put("owner", owner);
                // The owner goes in the plain parameter map and the whole file list under the
                // single "files" key.
                Map<String, List<String>> multpartFiles =new HashMap<>();
                multpartFiles.put("files",fileList);
                // Any exception from building or sending the upload is caught below and only
                // printed, so the method returns normally either way.
                HttpClient.upload("dsf/app/apply/upload.do", params, null, multpartFiles, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
