package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 投诉、建议 查询列表
 */

public interface ComplainConsuIdeaPresenter {
    void getList(String orgnId, String type, String uid, long pageIndex, long pageSize, String deptId, boolean isIdea, String requestTag);
}
