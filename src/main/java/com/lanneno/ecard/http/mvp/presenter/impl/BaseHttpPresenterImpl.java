/*
 * Subclasses show the progress dialog and send a request with themselves as the BaseHttpListener.
 * These callbacks then hide the dialog and forward the outcome to mDataViewListener under the
 * request tag. A ResponseBean with its success flag set goes to onHttpSucceed; a false flag or a
 * transport failure goes to onHttpFailed.
 */
package com.lanneno.ecard.http.mvp.presenter.impl;

import android.app.Activity;
import android.graphics.Color;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.fk.comlib.base.net.http.BaseInterceptor;
import com.lanneno.fk.comlib.base.net.http.listener.api.BaseHttpListener;
import com.lanneno.fk.comlib.base.other.GsonUtils;

public class BaseHttpPresenterImpl implements BaseHttpListener {

    protected Activity mActivity;
    protected OnBaseHttpListener mDataViewListener;
    /**
     * Built on first use in showPregressDialog and reused afterwards, so every request from one
     * presenter shares this single dialog.
     */
    private ACProgressFlower mDialog;


    public BaseHttpPresenterImpl(Activity activity, OnBaseHttpListener dataViewListener) {
        mActivity = activity;
        mDataViewListener = dataViewListener;
    }

    @Override
    public void onSucceed(String resultData, BaseInterceptor baseInterceptor, String requestTag) {
        System.out.println(baseInterceptor.getResponse()+"相应");
        showPregressDialog(false);
        if (resultData != null) {
            // A delivered reply can still report a business failure. The isSuccess flag picks the
            // listener method, and on failure the server's failureMessage becomes the Throwable's
            // message.
            ResponseBean responseBean = GsonUtils.json2Class(resultData, ResponseBean.class);
            if(responseBean.isIsSuccess()){
                mDataViewListener.onHttpSucceed(responseBean, requestTag);
            }else{
                System.out.println(GsonUtils.toJson(responseBean.getDebugInfo())+"错误信息");
                mDataViewListener.onHttpFailed(new Throwable(responseBean.getDebugInfo().getFailureMessage()),requestTag);
            }

        }
    }

    @Override
    public void onCompleted(String resultData) {
        showPregressDialog(false);
    }

    @Override
    public void onFailed(Throwable throwable,String requestTag ) {
        showPregressDialog(false);
        // The incoming throwable is dropped; the listener only receives the comm_error2 string.
        mDataViewListener.onHttpFailed(new Throwable(mActivity.getString(R.string.comm_error2)), requestTag);
    }

    public void showPregressDialog(boolean show) {
        if (mDialog == null) {
            mDialog = new ACProgressFlower.Builder(mActivity)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE)
                    .text("加载中...")
                    .fadeColor(Color.DKGRAY).build();
        }
        // Showing is skipped when the dialog is already visible; hiding always cancels it.
        if (show) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        } else {
            mDialog.cancel();
        }
    }
}
