/*
 * Sends a parameter-free GET to dsf/app/order/getNext5Days.do, using the overload that takes only
 * the path, this presenter and the request tag. Without a network it sends nothing and passes the
 * comm_error string to T.showShort.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.GetNextWorkDayPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

public class GetNextWorkDayPresenterImpl extends BaseHttpPresenterImpl
        implements GetNextWorkDayPresenter {
    public GetNextWorkDayPresenterImpl(Activity activity, OnBaseHttpListener mDataViewListener) {
        super(activity, mDataViewListener);
    }

    @Override
    public void getNextWorkDay(String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
            HttpClient.get("dsf/app/order/getNext5Days.do", this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
