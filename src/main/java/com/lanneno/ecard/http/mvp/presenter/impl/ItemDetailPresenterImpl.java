/*
 * Loads the detail of one repertory item with a GET whose parameters are all longs. repoId is
 * always sent, the parsed user id only when isNeedUserId is set, and the three parsed xz ids only
 * when isXZ is set. The map lives in a field and is replaced on each call. Offline, only a short
 * toast is shown.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ItemDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 事项详情
 */

public class ItemDetailPresenterImpl extends BaseHttpPresenterImpl implements ItemDetailPresenter {
    public ItemDetailPresenterImpl(Activity mActivity, OnBaseHttpListener listener) {
        super(mActivity, listener);
    }


    @Override
    public void getItemDetail(String userId, long repoId, boolean isNeedUserId, boolean isXZ, String xzCenterId, String xzOrgnId, String xzId, String requestTag) {
        if (NetUtils.IsNetWorkEnable(this.mActivity)) {
            params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("repoId", repoId);
            // Long.parseLong throws NumberFormatException on a null or non-numeric string. With no
            // catch here, it reaches the caller after the progress dialog is already shown. For
            // example, userId "42" becomes 42L.
            if (isNeedUserId) {
                params.put("userId", Long.parseLong(userId));
            }
            if (isXZ) {
                params.put("xzCenterId", Long.parseLong(xzCenterId));
                params.put("xzOrgnId", Long.parseLong(xzOrgnId));
                params.put("xzId", Long.parseLong(xzId));
            }
            HttpClient.get("dsf/app/repertory/getDetail.do", null, params, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }

    private Map<String, Long> params;
}
