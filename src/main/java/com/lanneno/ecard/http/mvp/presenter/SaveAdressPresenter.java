/*
 * Saves an address: id, webUserId, isDefault, acceptName, phone, area, adress and a boolean isNew.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 保存地址
 */

public interface SaveAdressPresenter {
    void saveAdress(String id, String webUserId, String isDefault, String acceptName, String phone, String area, String adress, boolean isNew, String requestTag);
}
