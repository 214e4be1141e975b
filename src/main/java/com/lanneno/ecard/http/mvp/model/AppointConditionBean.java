/*
 * One bookable time slot for a day, read-only. The quota num and the used count use are strings
 * too, so callers must parse them before comparing.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 预约时段（某事项某日的时段、名额和已约人数）
 */
public class AppointConditionBean {

    private String orderSettingId;
    private String startTime;
    private String endTime;
    private String num;
    private String use;

    public String getOrderSettingId() {
        return orderSettingId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getNum() {
        return num;
    }

    public String getUse() {
        return use;
    }
}
