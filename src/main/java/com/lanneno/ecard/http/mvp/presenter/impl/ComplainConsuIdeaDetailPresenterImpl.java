/*
 * Fetches the details of one consult record by its numeric consultId. getDtail checks the network,
 * shows a progress dialog, then sends a GET to the consult detail path with consultId as the only
 * parameter, passing this presenter and reqTag. Without a network it shows the comm_error text.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ComplainConsuIdeaDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 投诉咨询建议详情
 */
public class ComplainConsuIdeaDetailPresenterImpl extends BaseHttpPresenterImpl implements ComplainConsuIdeaDetailPresenter {

    public ComplainConsuIdeaDetailPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getDtail(long consultId,String reqTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            // The map is typed Map<String, Long>, so the primitive consultId is autoboxed into a
            // Long when it is put in.
            Map<String, Long> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("consultId", consultId);
            try {
                HttpClient.get("dsf/consult/detail.do",null, params,this, reqTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
