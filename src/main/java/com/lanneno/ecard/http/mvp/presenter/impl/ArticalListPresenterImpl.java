/*
 * Fetches the platform article list, filtered by a type string. getArticalList sends the GET to
 * the article list path only when the network check passes, showing a progress dialog first.
 * Otherwise it shows the comm_error text and sends nothing.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ArticalListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台文章列表数据
 */
public class ArticalListPresenterImpl extends BaseHttpPresenterImpl implements ArticalListPresenter {

    public ArticalListPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void getArticalList(String type,String reqTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("type",type);
            try {
                HttpClient.get("dsf/app/webArticle/getList.do",null, params,this, reqTag);
            } catch (Exception e) {
                // An exception from the request call is only printed, not rethrown, so
                // getArticalList returns normally either way.
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
