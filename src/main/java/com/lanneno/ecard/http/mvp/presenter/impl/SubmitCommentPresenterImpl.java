/*
 * Submits a rating for a user. After the network check it shows a progress dialog and fills a
 * SubmitCommentParamsBean with the user id, the average star value and the examine code. It
 * serializes the bean with Gson and sends the JSON as the single "json" parameter in a GET to the
 * appraise save endpoint. When offline, it shows the common error toast instead.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.SubmitCommentParamsBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SubmitCommentPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交评论实现类
 *
 */
public class SubmitCommentPresenterImpl extends BaseHttpPresenterImpl implements SubmitCommentPresenter {
    public SubmitCommentPresenterImpl(Activity mActivity, OnBaseHttpListener dataViewListener) {
        super(mActivity, dataViewListener);
    }

    @Override
    public void comment(String userId, String avgStar, String examineCode, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            SubmitCommentParamsBean submitCommentParamsBean = new SubmitCommentParamsBean();
            submitCommentParamsBean.setAvgStar(avgStar);
            submitCommentParamsBean.setUserId(userId);
            submitCommentParamsBean.setExamineCode(examineCode);
            // All three fields travel together as one JSON string under the key "json"; avgStar is
            // passed through as a string with no range check here.
            String json = GsonUtils.toJson(submitCommentParamsBean);
            params.put("json", json);
            try {
                // Exceptions from issuing the request are printed and swallowed, so the caller
                // receives no signal from this method.
                HttpClient.get("dsf/appraise/save.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
