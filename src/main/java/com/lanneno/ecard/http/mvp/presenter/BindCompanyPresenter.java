/*
 * Sends company fields as strings, including date and capital, with an int binding and userId.
 */
package com.lanneno.ecard.http.mvp.presenter;

public interface BindCompanyPresenter {
    void bind(int binding, String companyName, String regNumber, String regAddress, String regDatesStr, String regCapital, String companyTel, String userId, String requestTag);
}
