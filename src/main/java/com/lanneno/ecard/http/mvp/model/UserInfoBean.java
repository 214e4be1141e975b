/*
 * Profile of the logged-in user, Serializable so it can be stored in an Intent extra or Bundle.
 * The identity fields id, realName and idCard are read-only here, while contact, company and
 * personal details have setters, so a held instance can be changed in place.
 */
package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserInfoBean implements Serializable {

    private long id;
    private String realName;
    private String mobile;
    private String email;
    private String idCard;
    /**
     * A String rather than a boolean or int, so comparisons must be made against its text form.
     */
    private String ifReal;
    private String headPicUrl;
    /**
     * Readable through getBindCompany; the company fields below it can only be set here and have
     * no getters.
     */
    private String bindCompany;
    private String companyName;
    private String companyTel;
    private String regAddress;
    private String regCapital;
    private String regDate;
    private String regNumber;
    //性别：1 男，2 女
    private int sex;
    private String nation;
    private String birthday;

    public long getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIfReal() {
        return ifReal;
    }

    public void setIfReal(String ifReal) {
        this.ifReal = ifReal;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getBindCompany() {
        return bindCompany;
    }

    public void setBindCompany(String bindCompany) {
        this.bindCompany = bindCompany;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public void setRegAddress(String regAddress) {
        this.regAddress = regAddress;
    }

    public void setRegCapital(String regCapital) {
        this.regCapital = regCapital;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Takes the same int that UpdateUserSexPresenterImpl.updateSex sends as text; for example, 2
     * is sent as "2" and stored here as 2.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    /**
     * The birthday is kept as a String; no date parsing happens in this class.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
