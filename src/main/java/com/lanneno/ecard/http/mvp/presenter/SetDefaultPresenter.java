/*
 * Marks the address with the given adressId as the default, with a tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 设置默认地址
 */

public interface SetDefaultPresenter {
    void setDefault(String adressId, String requestTag);
}
