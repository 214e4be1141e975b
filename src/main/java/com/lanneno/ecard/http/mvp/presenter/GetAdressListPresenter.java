/*
 * Declares a call that requests a user's delivery address list.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 收货地址列表
 */

public interface GetAdressListPresenter {
    void getAdressList(String uid, String requestTag);
}
