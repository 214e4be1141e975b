/*
 * Declares a call that requests the message list for a user id.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 消息列表
 */

public interface MessageListPresenter {
    void getMessageList(String uid, String requestTag);
}
