package com.lanneno.ecard.http.mvp.presenter;

public interface BindCompanyPresenter {
    void bind(int isTrue, String buzName, String buzCode, String legalPerson, String legalPersonIdcard, String legalPhone, String buzOwner, String uid, String requestTag);
}
