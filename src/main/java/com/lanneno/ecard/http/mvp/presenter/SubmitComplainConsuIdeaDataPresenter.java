package com.lanneno.ecard.http.mvp.presenter;

/**
 * @description 提交投诉、建议
 */

public interface SubmitComplainConsuIdeaDataPresenter {
    void submit(String orgnId, String type, String uid, long eid, String data, String contactPerson, String cellphone,  String usy, String isRegister, int orderType, int isOpen, String isRegister2, boolean isRegister3, String comment,String requestTag);
}
