/*
 * One page of service items for a list screen. content holds the entries, and each ContentBean
 * exposes an id, a name, the implementing body and several integer flags through getters only.
 */
package com.lanneno.ecard.http.mvp.model;

import java.util.List;

/**
 * 事项列表
 */
public class ItemListBean {

    /**
     * Null if the reply has no content array, so readers of getContent must expect that.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private long id;
        private String name;
        private int isSupportSubscribe; // 是否可预约 1-可预约
        private String enforcementBody; // 实施主体
        /**
         * The department id is numeric, while the township ids below are Strings, so the two
         * groups cannot be compared directly.
         */
        private long orgnId;
        /**
         * The flag runs the other way from its neighbours: the commented value 0 means online
         * application is not possible, while the other flags use 1 for yes.
         */
        private int canWebApplicate; // 能否网上申报 0-不能
        private int isCharge; // 是否收费 1-收费
        private int isSupportLogistics; // 是否支持物流 1-支持
        private int isSupportOnlinePay; // 是否支持在线支付 1-支持
        private String xzCenterId; // 乡镇便民服务中心
        private String xzOrgnId; // 乡镇
        private String xzId; // 乡镇事项

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIsSupportSubscribe() {
            return isSupportSubscribe;
        }

        public String getEnforcementBody() {
            return enforcementBody;
        }

        public long getOrgnId() {
            return orgnId;
        }

        public int getCanWebApplicate() {
            return canWebApplicate;
        }

        public int getIsCharge() {
            return isCharge;
        }

        public int getIsSupportLogistics() {
            return isSupportLogistics;
        }

        public int getIsSupportOnlinePay() {
            return isSupportOnlinePay;
        }

        public String getXzCenterId() {
            return xzCenterId;
        }

        public String getXzOrgnId() {
            return xzOrgnId;
        }

        public String getXzId() {
            return xzId;
        }
    }
}
