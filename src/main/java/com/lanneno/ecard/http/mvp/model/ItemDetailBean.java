/*
 * Holds a service item's guide as parsed from the server: its id, who may apply, whether the user
 * has collected it, and two nested lists of conditions and common questions. The class has no
 * setters, so every value arrives when the JSON is mapped in.
 */
package com.lanneno.ecard.http.mvp.model;

import java.util.List;

/**
 * 事项详情（办事指南）
 */
public class ItemDetailBean {

    private long id;
    private int servType; // 办理对象 0-个人，1-企业，2-个人或企业
    private int isCollected; // 1-已收藏
    /**
     * Null if the reply omits the array, so callers should check before iterating.
     */
    private List<ConditionsBean> conditions; // 办理条件
    private List<QuestionsBean> questions; // 常见问题

    public long getId() {
        return id;
    }

    public int getServType() {
        return servType;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public List<ConditionsBean> getConditions() {
        return conditions;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public static class ConditionsBean {

        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class QuestionsBean {

        private String question; // 问题
        private String answer; // 解答

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
