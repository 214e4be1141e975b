/*
 * One call, getArticalList, taking a type string and a request tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 文章列表
 */

public interface ArticalListPresenter {
    void getArticalList(String type, String requestTag);
}
