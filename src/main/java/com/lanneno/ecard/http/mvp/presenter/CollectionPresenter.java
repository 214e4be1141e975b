/*
 * Collect call with numeric userId and repoId, an int isCancle, and a tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 收藏接口
 */

public interface CollectionPresenter {
    void collect(long userId, long repoId, int isCancle, String requestTag);
}
