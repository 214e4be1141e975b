/*
 * Declares a call that cancels an appointment given its id and a request tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * 取消预约
 */

public interface CancelApointPresenter {
    void cancelApoint(String appointId, String requestTag);
}
