package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 加载回调接口
 */

public interface LoadMoreListener {
    /**
     * 开始加载更多
     */
    void loadMore();

    /**
     * 加载是否完成
     */
    boolean isLoadOver();
}
