/*
 * Serializable, read-only appointment shared by the list and detail screens.
 * MyofficeFinishedAdapter shows repertoryName, orgnName, the date, the time range and the state.
 * name, phone and idCard hold the booker's details.
 */
package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;

/**
 * 我的预约（列表和详情）
 */
public class AppointListBean implements Serializable {

    private long id;
    private String repertoryName;
    private String orgnName;
    private String orderDate;
    private String startTime;
    private String endTime;
    private String name;
    private String phone;
    private String idCard;
    /**
     * Shown verbatim as the row status; it is text, not a numeric code.
     */
    private String state;

    public long getId() {
        return id;
    }

    public String getRepertoryName() {
        return repertoryName;
    }

    public String getOrgnName() {
        return orgnName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getState() {
        return state;
    }
}
