/*
 * Deletes the delivery address identified by a string adressId, with a tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 送达地址  删除
 */

public interface DeleteAdressPresenter {
    void deleteAdress(String adressId, String requestTag);
}
