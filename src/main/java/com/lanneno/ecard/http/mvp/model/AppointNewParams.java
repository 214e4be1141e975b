/*
 * Write-only parameters for a new appointment: it has setters but no getters, so its fields are
 * read only by whatever serializes the object.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 在线预约参数
 */
public class AppointNewParams {

    private String orgnId;
    private String repertoryId;
    private String orderSettingId;
    /**
     * An unset int stays 0, so source is 0 when setSource is never called.
     */
    private int source;
    private String idCard;
    private String webUserId;
    private String phone;
    private String name;

    public void setOrgnId(String orgnId) {
        this.orgnId = orgnId;
    }

    public void setRepertoryId(String repertoryId) {
        this.repertoryId = repertoryId;
    }

    public void setOrderSettingId(String orderSettingId) {
        this.orderSettingId = orderSettingId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setWebUserId(String webUserId) {
        this.webUserId = webUserId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }
}
