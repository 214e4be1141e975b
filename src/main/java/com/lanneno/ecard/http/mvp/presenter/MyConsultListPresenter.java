/*
 * Requests a long startNum to endNum page of a user's consultations, filtered by guestType and
 * state.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 我的咨询
 */

public interface MyConsultListPresenter {
    void getMyConsultList(String guestType, String userId, String state, long startNum, long endNum, String requestTag);
}
