/*
 * Parameters for saving a delivery address, filled only through setters, with no getters. Every
 * value is a String, including the id and the default flag, so callers must convert numbers before
 * setting them.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 保存收货地址参数
 */
public class SaveAdressBean {

    private String id;
    private String webUserId;
    private String isDefault;
    private String acceptName;
    private String phone;
    private String area;
    private String adress;

    public void setId(String id) {
        this.id = id;
    }

    public void setWebUserId(String webUserId) {
        this.webUserId = webUserId;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }
}
