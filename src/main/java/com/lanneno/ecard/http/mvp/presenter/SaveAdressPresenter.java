package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 保存地址
 */

public interface SaveAdressPresenter {
    void saveAdress(String gatherId, String isRegister, String contactPerson, String cellphone, String tsy, String tsr, String loYame, boolean isHead, String requestTag);
}
