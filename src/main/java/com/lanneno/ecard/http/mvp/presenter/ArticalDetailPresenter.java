/*
 * Declares a call that requests one article's detail by its id, with a request tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 文章详情
 */

public interface ArticalDetailPresenter {
    void articalDetail(String articalId, String requestTag);
}
