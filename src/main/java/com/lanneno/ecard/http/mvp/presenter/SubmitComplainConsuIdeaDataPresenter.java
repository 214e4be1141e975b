/*
 * Submits one record with title, content, user, item, organisation and area data; isAnonymous and
 * isPublic go as ints, isConsult as a boolean.
 */
package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 提交投诉、建议
 */

public interface SubmitComplainConsuIdeaDataPresenter {
    void submit(String guestType, String title, String content, long userId, String realName, String repertoryName, String repertoryId,  String orgnName, String orgnId, int isAnonymous, int isPublic, String type, boolean isConsult, String qhCode,String requestTag);
}
