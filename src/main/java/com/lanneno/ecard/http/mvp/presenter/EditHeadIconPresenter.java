/*
 * Declares a call that edits a user's head icon from a list of files given as strings.
 */
package com.lanneno.ecard.http.mvp.presenter;

import java.util.List;

/**
 * @description 编辑头像
 */

public interface EditHeadIconPresenter {
    void editIcon(String uid, List<String> files, String requestTag);
}
