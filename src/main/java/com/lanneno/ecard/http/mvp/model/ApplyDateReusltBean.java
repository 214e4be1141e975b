/*
 * Read-only result of an online application: the pre-review code and, per the class note, its QR
 * code as a Base64 string.
 */
package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;

/**
 * 在线申报结果：预审编号及其二维码（Base64）
 */
public class ApplyDateReusltBean implements Serializable {

    private String preCode;
    private String qrDate;

    public String getPreCode() {
        return preCode;
    }

    public String getQrDate() {
        return qrDate;
    }
}
