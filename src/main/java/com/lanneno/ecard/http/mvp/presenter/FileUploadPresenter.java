/*
 * Uploads the files at a list of path strings for one owner string.
 */
package com.lanneno.ecard.http.mvp.presenter;

import java.util.List;

/**
 * @description 文件上传
 */

public interface FileUploadPresenter {
    void fileUpload(String owner, List<String> filesPath, String requestTag);
}
