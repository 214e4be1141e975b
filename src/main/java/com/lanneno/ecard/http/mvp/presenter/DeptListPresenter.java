/*
 * Requests departments filtered by tentantCode, orgnTypes and qhCode strings, with a tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 请求部门列表
 */

public interface DeptListPresenter {
    void getDeptList(String tentantCode, String orgnTypes, String qhCode, String requestTag);
}
