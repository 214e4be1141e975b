/*
 * One call, centralIntro, whose only argument is the request tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 服务中心简介
 */

public interface CentralIntroducePresenter {
    void centralIntro(String requestTag);
}
