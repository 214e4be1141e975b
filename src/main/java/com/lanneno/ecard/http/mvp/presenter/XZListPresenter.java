/*
 * Declares a call that requests the department list given an isRealName string; unlike the others,
 * it takes no request tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 确定部门
 */

public interface XZListPresenter {
    void getDeptList(String isRealName);
}
