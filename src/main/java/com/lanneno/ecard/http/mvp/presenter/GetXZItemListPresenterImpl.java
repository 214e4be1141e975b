/*
 * Fetches the item list for an orgnId with an HTTP GET, but only when the network is available.
 * The inherited base presenter supplies the activity and the progress dialog. It also serves as
 * the callback that HttpClient receives together with the caller's requestTag.
 */
package com.lanneno.ecard.http.mvp.presenter;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.impl.BaseHttpPresenterImpl;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 确定行政部门的事项列表实现
 */

public class GetXZItemListPresenterImpl extends BaseHttpPresenterImpl implements GetXZItemListPresenter {

    /**
     * Holds the query parameters for the GET and is replaced by a new map on each call.
     */
    private Map<String, String> params;

    public GetXZItemListPresenterImpl(Activity context, OnBaseHttpListener listener) {
        super(context, listener);
    }

    @Override
    public void getItemList(String orgnId,String requestTag) {
        // Without a network no request is made, and only a short toast of the comm_error string is
        // shown.
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            // String.valueOf turns a null orgnId into the text "null", so the request is still
            // sent instead of failing here.
            params.put("orgnId", String.valueOf(orgnId));
            // Passes this presenter as the response callback, together with the caller's
            // requestTag; the second argument is null.
            HttpClient.get("dsf/app/repertory/xzlist.do", null, params, this, requestTag);
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
