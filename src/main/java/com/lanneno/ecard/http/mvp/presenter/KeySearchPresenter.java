/*
 * Searches by one key string; the other argument is the request tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 事项搜索
 */

public interface KeySearchPresenter {
    void search(String key, String requestTag);
}
