/*
 * Instant-consultation department, built through its constructor and read-only afterwards.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 即时咨询的科室
 */
public class DepartmentBean {

    private long id;
    private String deptName;
    private int isLine; // 是否在线 1-在线，0-不在线

    public DepartmentBean(long id, String deptName, int isLine) {
        this.id = id;
        this.deptName = deptName;
        this.isLine = isLine;
    }

    public long getId() {
        return id;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getIsLine() {
        return isLine;
    }
}
