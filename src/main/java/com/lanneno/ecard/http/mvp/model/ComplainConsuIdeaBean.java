/*
 * Write-only parameters shared by complaints, consultations and suggestions. IdeaTypeParamsBean
 * extends it with a type field. With setters only, its values are read only when the object is
 * serialized.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 投诉、咨询、建议参数
 */
public class ComplainConsuIdeaBean {

    private String guestType;
    private String title;
    private String content;
    /**
     * userId is a long, while repertoryId and orgnId are strings.
     */
    private long userId;
    private String userName;
    private String repertoryName;
    private String repertoryId;
    private String orgnName;
    private String orgnId;
    /**
     * isAnonymous and isPublic are int flags that stay 0 unless set.
     */
    private int isAnonymous;
    private int isPublic;
    private String qhCode;

    public void setGuestType(String guestType) {
        this.guestType = guestType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRepertoryName(String repertoryName) {
        this.repertoryName = repertoryName;
    }

    public void setRepertoryId(String repertoryId) {
        this.repertoryId = repertoryId;
    }

    public void setOrgnName(String orgnName) {
        this.orgnName = orgnName;
    }

    public void setOrgnId(String orgnId) {
        this.orgnId = orgnId;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public void setQhCode(String qhCode) {
        this.qhCode = qhCode;
    }
}
