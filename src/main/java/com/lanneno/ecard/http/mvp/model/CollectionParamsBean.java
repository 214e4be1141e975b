/*
 * Write-only favourite parameters: userId, repoId and the isCancle flag, all primitives that stay
 * 0 when their setter is never called.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 收藏参数
 */
public class CollectionParamsBean {

    private long userId;
    private long repoId;
    private int isCancle;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setRepoId(long repoId) {
        this.repoId = repoId;
    }

    public void setIsCancle(int isCancle) {
        this.isCancle = isCancle;
    }
}
