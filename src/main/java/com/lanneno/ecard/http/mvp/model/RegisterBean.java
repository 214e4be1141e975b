/*
 * Registration parameters: login name, password, real name, ID card number and mobile, each set by
 * the caller. The class has no getters.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 注册参数
 */
public class RegisterBean {

    private String loginName;
    /**
     * Held as plain text in a String field.
     */
    private String password;
    private String realName;
    private String idCard;
    private String mobile;

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
