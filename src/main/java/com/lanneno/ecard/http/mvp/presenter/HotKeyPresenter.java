/*
 * One call, getHot, whose only argument is the request tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface HotKeyPresenter {
    void getHot(String requestTag);
}
