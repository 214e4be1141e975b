/*
 * Requests a user's appointments by string user id, unlike ApointListPresenter's long.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface MyAppointListPresenter {
    void getMyAppointList(String userId, String requestTag);
}
