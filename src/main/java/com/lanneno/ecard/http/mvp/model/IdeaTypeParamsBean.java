/*
 * Suggestion parameters: everything in ComplainConsuIdeaBean plus a write-only type string.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 建议参数（带建议类型）
 */
public class IdeaTypeParamsBean extends ComplainConsuIdeaBean {

    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
