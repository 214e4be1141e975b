/*
 * Adds or removes a favourite for a user. The userId, repoId and isCancle flag are packed into a
 * CollectionParamsBean and serialized to JSON with GsonUtils. That JSON is sent as one GET
 * parameter to the collection update endpoint, and the reply is handled by the inherited callbacks
 * under requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.CollectionParamsBean;
import com.lanneno.ecard.http.mvp.presenter.CollectionPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏或取消收藏
 */
public class CollectionPresenterImpl extends BaseHttpPresenterImpl implements CollectionPresenter {

    public CollectionPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        super(activity, dataViewListener);
    }

    @Override
    public void collect(long userId,long repoId,int isCancle,String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            // Unlike the other presenters, the fields are not separate query parameters; the whole
            // bean becomes a single JSON string under the key json.
            CollectionParamsBean collectionParamsBean = new CollectionParamsBean();
            collectionParamsBean.setUserId(userId);
            collectionParamsBean.setRepoId(repoId);
            collectionParamsBean.setIsCancle(isCancle);
            String body = GsonUtils.toJson(collectionParamsBean);
            params.put("json", body);
            // No try/catch wraps this call, so an exception from HttpClient.get propagates to the
            // caller.
            HttpClient.get("dsf/collection/update.do",null, params,this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
