/*
 * Envelope for every reply. Callers first check the request tag, then parse getResult() into their
 * own bean, for example ArticalDetailBean from its JSON text.
 */
package com.lanneno.ecard.http.mvp.model;

import com.google.gson.JsonElement;

/**
 * 接口应答：{"isSuccess":true,"result":...,"debugInfo":{"failureMessage":""}}
 */
public class ResponseBean {

    private boolean isSuccess;
    private JsonElement result;
    private DebugInfoBean debugInfo;

    /**
     * The getter name repeats "is" because the field itself is named isSuccess.
     */
    public boolean isIsSuccess() {
        return isSuccess;
    }

    public JsonElement getResult() {
        return result;
    }

    public DebugInfoBean getDebugInfo() {
        return debugInfo;
    }

    public static class DebugInfoBean {

        private String failureMessage;

        public String getFailureMessage() {
            return failureMessage;
        }
    }
}
