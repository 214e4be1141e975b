/*
 * Company record built locally through its six-argument constructor and never changed afterwards;
 * every value is a plain string, including date and money.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 本地企业信息
 */
public class CompanyBean {

    private String bsnName;
    private String code;
    private String address;
    private String date;
    private String money;
    private String phone;

    /**
     * The arguments are name, code, address, date, money and phone, in that order; swapping two
     * strings still compiles, so callers must keep the order.
     */
    public CompanyBean(String bsnName, String code, String address, String date, String money, String phone) {
        this.bsnName = bsnName;
        this.code = code;
        this.address = address;
        this.date = date;
        this.money = money;
        this.phone = phone;
    }

    public String getBsnName() {
        return bsnName;
    }

    public String getCode() {
        return code;
    }

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getMoney() {
        return money;
    }

    public String getPhone() {
        return phone;
    }
}
