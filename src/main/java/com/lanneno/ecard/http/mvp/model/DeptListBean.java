/*
 * Serializable department or organization row. sortLetters is its only settable field, assigned
 * after loading so the list can be grouped or sorted by it.
 */
package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;

/**
 * 部门（机构）列表
 */
public class DeptListBean implements Serializable {

    private long id;
    private String name;
    private int isLine;
    private String sortLetters;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsLine() {
        return isLine;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
