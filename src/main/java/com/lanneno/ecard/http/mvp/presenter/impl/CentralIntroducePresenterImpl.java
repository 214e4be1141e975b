/*
 * Loads the center introduction content. When the network check passes, centralIntro shows a
 * progress dialog and sends a GET with no parameters to the introduction path. It uses the shorter
 * HttpClient.get overload, passing only this presenter and requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.CentralIntroducePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

/**
 * 中心介绍
 */
public class CentralIntroducePresenterImpl extends BaseHttpPresenterImpl implements CentralIntroducePresenter {

    public CentralIntroducePresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void centralIntro(String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            showPregressDialog(true);
           // This call is not wrapped in try/catch, so any exception it throws reaches the caller
           // of centralIntro.
           HttpClient.get("dsf/app/webArticle/getZxjs.do",this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
