/*
 * Serializable, read-only record of one bound company from a list. Its fields match
 * BindBusinessJsonBean's, plus a string id that the binding parameters lack.
 */
package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;

/**
 * 绑定的企业
 */
public class BusinessListBean implements Serializable {

    private String id;
    private String qyName;
    private String xyNum;
    private String frName;
    private String frId;
    private String frPhone;
    private String address;
    /**
     * Registration date and capital are kept as strings with no parsing.
     */
    private String regDate;
    private String regZb;
    private String qyPhone;

    public String getId() {
        return id;
    }

    public String getQyName() {
        return qyName;
    }

    public String getXyNum() {
        return xyNum;
    }

    public String getFrName() {
        return frName;
    }

    public String getFrId() {
        return frId;
    }

    public String getFrPhone() {
        return frPhone;
    }

    public String getAddress() {
        return address;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getRegZb() {
        return regZb;
    }

    public String getQyPhone() {
        return qyPhone;
    }
}
