/*
 * Fetches the hot search keywords with a parameterless GET, shown behind a progress dialog. The
 * network check comes first, so no dialog appears when offline; a short toast with the common
 * error string is shown instead.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.HotKeyPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

/**
 * 热搜关键字
 */

public class HotKeyPresenterImpl extends BaseHttpPresenterImpl implements HotKeyPresenter {
    public HotKeyPresenterImpl(Activity mActivity, OnBaseHttpListener listener) {
        super(mActivity, listener);
    }

    @Override
    public void getHot(String requestTag) {
        if (NetUtils.IsNetWorkEnable(this.mActivity)) {
            showPregressDialog(true);
            try {
                // This HttpClient.get overload takes no header or parameter maps, only the
                // callback and the tag.
                HttpClient.get("dsf/app/search/getTips.do", this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
