/*
 * Declares a call that updates a user's ethnic group (nation) name.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 编辑名族
 */

public interface UpdateUserNationPresenter {
    void editNation(String uid, String nationName, String requestTag);
}
