/*
 * Adds a business record for webUserId, its data passed as one webCorpJson string.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 新增咨询
 */

public interface NewBusinessPresenter {
    void addBusiness(String webUserId, String webCorpJson, String requestTag);
}
