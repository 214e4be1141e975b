/*
 * Declares a call that submits an OnLineApplyBean holding the item application data.
 */
package com.lanneno.ecard.http.mvp.presenter;

import com.lanneno.ecard.http.mvp.model.OnLineApplyBean;

/**
 * @description 提交事项信息
 */

public interface SubmitApplyDataPresenter {
    void submitApplyData(OnLineApplyBean dataBean, String requestTag);
}
