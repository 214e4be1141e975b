/*
 * Fetches one platform article by its id. When the network check passes, articalDetail shows a
 * progress dialog, then sends a GET to the article detail path with articleId as the only
 * parameter. It passes this presenter and reqTag to the call; without a network it shows the
 * comm_error text instead.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ArticalDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台文章详情数据
 */
public class ArticalDetailPresenterImpl extends BaseHttpPresenterImpl implements ArticalDetailPresenter {

    public ArticalDetailPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void articalDetail(String articleId,String reqTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            // articleId goes in exactly as given. A null id becomes a null map value, since
            // HashMap accepts null values.
            params.put("articleId",articleId);
            try {
                HttpClient.get("dsf/app/webArticle/getDetail.do",null, params,this, reqTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
