package com.lanneno.ecard.http.mvp.presenter;

public interface SubmitCommentPresenter {
    void comment(String id, String messageId, String data,String requestTag);

}
