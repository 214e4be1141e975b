/*
 * Requests one page of items from dsf/app/repertory/list.do for the organisation given by orgnId.
 * The numeric arguments are turned into decimal strings before the GET is issued through
 * HttpClient with this presenter and the request tag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.GetItemListDeptPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class GetItemListDeptPresenterImpl extends BaseHttpPresenterImpl
        implements GetItemListDeptPresenter {

    /**
     * Replaced with a new map on every getItemList call, so each request gets its own parameter
     * map.
     */
    private Map<String, String> params;

    public GetItemListDeptPresenterImpl(Activity activity, OnBaseHttpListener mDataViewListener) {
        super(activity, mDataViewListener);
    }

    @Override
    public void getItemList(int startNum, int endNum, long orgnId,
                            String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            // For example, startNum 0, endNum 10 and orgnId 42 are sent as "0", "10" and "42".
            params.put("startNum", String.valueOf(startNum));
            params.put("endNum", String.valueOf(endNum));
            params.put("orgnId", String.valueOf(orgnId));
            try {
                HttpClient.get("dsf/app/repertory/list.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
