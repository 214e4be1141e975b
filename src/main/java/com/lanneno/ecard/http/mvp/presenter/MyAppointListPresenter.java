package com.lanneno.ecard.http.mvp.presenter;

public interface MyAppointListPresenter {
    void getMyAppointList(String isRegister, String requestTag);
}
