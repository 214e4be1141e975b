/*
 * Asks the server to delete one address by id through a GET to dsf/app/adress/delete.do. The
 * request goes out only when NetUtils reports a network; otherwise the comm_error string goes to
 * T.showShort.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.presenter.DeleteAdressPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

public class DeleteAdressPresenterImpl extends BaseHttpPresenterImpl
        implements DeleteAdressPresenter {

    /**
     * Reassigned to a new map on every deleteAdress call, so a later call never alters the map
     * handed to HttpClient by an earlier one.
     */
    private Map<String, String> params;

    public DeleteAdressPresenterImpl(Activity activity, OnBaseHttpListener mDataViewListener) {
        super(activity, mDataViewListener);
    }

    @Override
    public void deleteAdress(String adressId, String requestTag) {
        if (NetUtils.IsNetWorkEnable(mActivity)) {
            params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("adressId", adressId);
            try {
                HttpClient.get("dsf/app/adress/delete.do", null, params, this, requestTag);
            } catch (Exception e) {
                // A failure while sending is only printed, and the method then returns normally.
                e.printStackTrace();
            }
        } else {
            T.showShort(mActivity, mActivity.getString(R.string.comm_error));
        }
    }
}
