/*
 * Builds a SaveAdressBean from the given address fields, serializes it with GsonUtils and sends
 * that JSON string as the single json parameter of a GET to the address save endpoint. The same
 * call serves both new and existing addresses, and isNew decides whether the id is carried.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.SaveAdressBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SaveAdressPresenter;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存地址
 *
 */
public class SaveAdressPresenterImpl extends BaseHttpPresenterImpl implements SaveAdressPresenter {
    /**
     * A fresh map is assigned on each online call, so this field holds only the last request's
     * parameters.
     */
    private Map<String,String> params;

    public SaveAdressPresenterImpl(Activity mActivity, OnBaseHttpListener dataViewListener) {
        super(mActivity, dataViewListener);
    }

    @Override
    public void saveAdress(String id, String webUserId, String isDefault, String acceptName, String phone, String area, String adress, boolean isNew, String requestTag) {
        SaveAdressBean saveAdressBean = new SaveAdressBean();
        // For a new address the id argument is ignored; for example, saveAdress("7", ..., true,
        // tag) leaves the bean's id unset.
        if (!isNew) {
            saveAdressBean.setId(id);
        }
        saveAdressBean.setWebUserId(webUserId);
        saveAdressBean.setIsDefault(isDefault);
        saveAdressBean.setAcceptName(acceptName);
        saveAdressBean.setPhone(phone);
        saveAdressBean.setArea(area);
        saveAdressBean.setAdress(adress);
        // Serialization happens before the network check, so it runs even when the request is then
        // skipped.
        String json = GsonUtils.toJson(saveAdressBean);
        if(NetUtils.IsNetWorkEnable(mActivity)){
            params = new HashMap<>();
            params.clear();
            showPregressDialog(true);
            params.put("json",json);
            try {
                // An exception thrown by HttpClient.get is printed and swallowed, after
                // showPregressDialog(true) has already run.
                HttpClient.get("dsf/app/adress/save.do", null, params, this, requestTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            T.showShort(mActivity,mActivity.getString(R.string.comm_error));
        }
    }
}
