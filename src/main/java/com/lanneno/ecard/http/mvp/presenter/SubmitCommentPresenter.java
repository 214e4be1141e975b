/*
 * Submits avgStar for an examineCode, both strings as in WorkItemDetailBean.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface SubmitCommentPresenter {
    void comment(String userId, String avgStar, String examineCode,String requestTag);

}
