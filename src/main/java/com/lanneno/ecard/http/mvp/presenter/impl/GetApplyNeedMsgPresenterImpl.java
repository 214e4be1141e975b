/*
 * Requests the data needed to start an application for one repository entry via GET
 * dsf/app/apply/create.do. Parameters are held as Long values rather than strings. A group of
 * three xz ids is added only when isXZ is true.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.GetApplyNeedMsgPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class GetApplyNeedMsgPresenterImpl extends BaseHttpPresenterImpl
        implements GetApplyNeedMsgPresenter {
    public GetApplyNeedMsgPresenterImpl(Activity activity, OnBaseHttpListener mDataViewListener) {
        super(activity, mDataViewListener);
    }

    @Override
    public void getApplyNeed(long repoId, boolean isXZ, String xzCenterId, String xzOrgnId, String xzId, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, Long> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("repoId", repoId);
            // Each xz id string is parsed, e.g. "305" becomes 305L. A null or non-numeric id
            // throws NumberFormatException here, before the try block, so this method does not
            // catch it. When isXZ is false, the three strings are ignored and may be null.
            if (isXZ) {
                params.put("xzCenterId", Long.parseLong(xzCenterId));
                params.put("xzOrgnId", Long.parseLong(xzOrgnId));
                params.put("xzId", Long.parseLong(xzId));
            }
            try {
                HttpClient.get("dsf/app/apply/create.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
