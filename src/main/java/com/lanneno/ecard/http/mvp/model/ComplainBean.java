/*
 * Read-only complaint entry: item name, organization and an int status that is 0 when absent.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 投诉事项
 */
public class ComplainBean {

    private String itemName;
    private String organization;
    private int complainStatus;

    public String getItemName() {
        return itemName;
    }

    public String getOrganization() {
        return organization;
    }

    public int getComplainStatus() {
        return complainStatus;
    }
}
