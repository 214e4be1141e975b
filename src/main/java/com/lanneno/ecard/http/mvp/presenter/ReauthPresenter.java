/*
 * Declares a call that re-uploads a user's files, given as path strings.
 */
package com.lanneno.ecard.http.mvp.presenter;

import java.util.List;

/**
 * @description 重新上传文件
 */

public interface ReauthPresenter {
    void reauth(String uid, List<String> filesPath, String requestTag);
}
