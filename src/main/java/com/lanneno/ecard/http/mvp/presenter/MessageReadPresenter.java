/*
 * Declares a call that marks the message with the given id as read.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 消息阅读
 */

public interface MessageReadPresenter {
    void setMessageRead(String id, String requestTag);
}
