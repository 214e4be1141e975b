/*
 * Declares a call that unbinds an enterprise or institution, by its id, from a user.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 解绑事业单位或企业
 */

public interface UnBindBusinessPresenter {
    void unBindBusiness(String uid, String businessId, String requestTag);
}
