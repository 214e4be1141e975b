/*
 * Resubmits corrected materials for an online application. It wraps the application id and the
 * material list in an InquireParamBean and serialises it to JSON with GsonUtils. That string is
 * sent as the single json parameter in a GET to the apply complete endpoint. Offline, only a short
 * toast with the common error string is shown.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;
import android.util.Log;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.InquireParamBean;
import com.lanneno.ecard.http.mvp.model.RepairInquiryBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.ReSubmitInquiryPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReSubmitInquiryPresenterImpl extends BaseHttpPresenterImpl implements ReSubmitInquiryPresenter {
    public ReSubmitInquiryPresenterImpl(Activity mActivity, OnBaseHttpListener listener) {
        super(mActivity, listener);
    }


    @Override
    public void reSubmit(String onlineApplyId, List<RepairInquiryBean.MaterialsBean> materials, String requestTag) {
        if (NetUtils.IsNetWorkEnable(this.mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);

            InquireParamBean paramBean = new InquireParamBean();
            paramBean.setId(onlineApplyId);
            paramBean.setDocs(materials);
            // The bean is serialised twice, once for the request and once for the log line tagged
            // yxs, so the logged JSON matches what was sent. With no catch here, any exception
            // reaches the caller after the dialog is shown.
            params.put("json", GsonUtils.toJson(paramBean));
            Log.i("yxs", GsonUtils.toJson(paramBean) + "补正");
            HttpClient.get("dsf/app/apply/complete.do", null, params, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }

}
