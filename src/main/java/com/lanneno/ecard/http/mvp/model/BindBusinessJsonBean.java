/*
 * Write-only parameters for binding a company. It carries the same field names as BusinessListBean
 * except id, and every value is a string exactly as the caller supplied it.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 绑定企业参数
 */
public class BindBusinessJsonBean {

    private String address;
    private String frId;
    private String frName;
    private String frPhone;
    private String qyName;
    private String xyNum;
    /**
     * Registration capital and date are strings; no format is checked here.
     */
    private String regZb;
    private String regDate;
    private String qyPhone;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFrId(String frId) {
        this.frId = frId;
    }

    public void setFrName(String frName) {
        this.frName = frName;
    }

    public void setFrPhone(String frPhone) {
        this.frPhone = frPhone;
    }

    public void setQyName(String qyName) {
        this.qyName = qyName;
    }

    public void setXyNum(String xyNum) {
        this.xyNum = xyNum;
    }

    public void setRegZb(String regZb) {
        this.regZb = regZb;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setQyPhone(String qyPhone) {
        this.qyPhone = qyPhone;
    }
}
