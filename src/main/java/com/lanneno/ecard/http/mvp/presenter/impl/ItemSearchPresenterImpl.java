/*
 * Searches items by examine code. Online, it shows a progress dialog and sends the code as
 * examineCode in a GET to the examine search endpoint, with this presenter as callback and
 * requestTag passed through. Offline, it shows a short toast with the common error string instead.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.ItemSearchPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 查象检索
 */

public class ItemSearchPresenterImpl extends BaseHttpPresenterImpl implements ItemSearchPresenter {

    public ItemSearchPresenterImpl(Activity mActivity, OnBaseHttpListener listener) {
        super(mActivity, listener);
    }

    @Override
    public void itemSearch(String examineCode, String requestTag) {
        if (NetUtils.IsNetWorkEnable(this.mActivity)) {
            Map<String, String> params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("examineCode", examineCode);
            // An exception from starting the request is only printed, so the caller gets no
            // signal.
            try {
                HttpClient.get("dsf/app/examine/search.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
