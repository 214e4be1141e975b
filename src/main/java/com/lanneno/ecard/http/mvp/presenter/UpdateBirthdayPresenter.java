/*
 * Updates a string birthday for the user with the given uid.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface UpdateBirthdayPresenter {
    void editBirthday(String uid, String birthday, String requestTag);

}
