/*
 * Serializable, read-only delivery address: recipient, phone, area, street address and default
 * flag. Having neither setters nor a filling constructor, each field keeps its Java default unless
 * set by deserialization.
 */
package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressBean implements Serializable {

    private long id;
    private String acceptName;
    private String phone;
    private String area;
    private String adress;
    private boolean isDefault;

    public long getId() {
        return id;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public String getPhone() {
        return phone;
    }

    public String getArea() {
        return area;
    }

    public String getAdress() {
        return adress;
    }

    /**
     * The getter reads isIsDefault because the boolean field itself is named isDefault.
     */
    public boolean isIsDefault() {
        return isDefault;
    }
}
