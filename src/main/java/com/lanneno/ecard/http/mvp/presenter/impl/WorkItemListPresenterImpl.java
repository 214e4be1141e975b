/*
 * Fetches the user's work items in a given state, optionally filtered by whether they were
 * appraised, and reports the result under the caller's tag; with no network it shows an error
 * toast and sends no request.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.WorkItemListPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的办件：在办、办结事项列表；评价时按是否已评价过滤办结事项
 */

public class WorkItemListPresenterImpl extends BaseHttpPresenterImpl implements WorkItemListPresenter {

    public WorkItemListPresenterImpl(Activity mActivity, OnBaseHttpListener listener) {
        super(mActivity, listener);
    }

    @Override
    public void getItemList(String userId, String state, int isAppraised, boolean isAppraise, String requestTag) {
        if (NetUtils.IsNetWorkEnable(this.mActivity)) {
            Map<String, String> params = new HashMap<>();
            showPregressDialog(true);
            params.put("userId", userId);
            params.put("state", state);
            // isAppraised is sent only when isAppraise is true. With isAppraise false and
            // isAppraised 1, only userId and state are sent; with isAppraise true and isAppraised
            // 0, the request adds isAppraised=0.
            if (isAppraise) {
                params.put("isAppraised", String.valueOf(isAppraised));
            }
            HttpClient.get("dsf/app/examine/list.do", null, params, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
