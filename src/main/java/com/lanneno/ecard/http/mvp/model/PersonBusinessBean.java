/*
 * One personal or enterprise topic, read-only: a display name and its code.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 个人或法人办事主题
 */
public class PersonBusinessBean {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
