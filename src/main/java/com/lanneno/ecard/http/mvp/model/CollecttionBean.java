/*
 * Read-only page of favourites. getContent returns ContentBean entries, each a matter with a name,
 * a handling body, orgnId, canWebApplicate and four int flags whose getter names match those that
 * WorkGuideListAdapter colours.
 */
package com.lanneno.ecard.http.mvp.model;

import java.util.List;

/**
 * 我的收藏
 */
public class CollecttionBean {

    /**
     * Null when the page carries no content list; an empty list is a separate case.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * The boxed Long id stays null when missing, while the primitive orgnId falls back to 0.
         */
        private Long id;
        private String name;
        private String enforcementBody;
        private long orgnId;
        /**
         * These flags are ints; in the work-guide list only the value 1 counts as supported.
         */
        private int isCharge;
        private int isSupportLogistics;
        private int isSupportSubscribe;
        private int isSupportOnlinePay;
        private int canWebApplicate;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEnforcementBody() {
            return enforcementBody;
        }

        public long getOrgnId() {
            return orgnId;
        }

        public int getIsCharge() {
            return isCharge;
        }

        public int getIsSupportLogistics() {
            return isSupportLogistics;
        }

        public int getIsSupportSubscribe() {
            return isSupportSubscribe;
        }

        public int getIsSupportOnlinePay() {
            return isSupportOnlinePay;
        }

        public int getCanWebApplicate() {
            return canWebApplicate;
        }
    }
}
