/*
 * Logs in with a username and a password, plus a request tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 登陆
 */

public interface LoginPresenter {
    void login(String username, String password,String requestTag);
}
