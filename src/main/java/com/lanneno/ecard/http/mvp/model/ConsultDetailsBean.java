/*
 * Read-only detail of a consultation, complaint or suggestion: who sent it, to which organization
 * and item, when, the title and content, and the reply.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 咨询、投诉、建议详情
 */
public class ConsultDetailsBean {

    private String userName;
    private String orgnName;
    /**
     * type and remarkContent are typed Object, so callers get whatever value was stored, possibly
     * null, and must check or convert it before showing it.
     */
    private Object type;
    private String interactDate;
    private String title;
    private String content;
    private Object remarkContent;
    private String repertoryName;

    public String getUserName() {
        return userName;
    }

    public String getOrgnName() {
        return orgnName;
    }

    public Object getType() {
        return type;
    }

    public String getInteractDate() {
        return interactDate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Object getRemarkContent() {
        return remarkContent;
    }

    public String getRepertoryName() {
        return repertoryName;
    }
}
