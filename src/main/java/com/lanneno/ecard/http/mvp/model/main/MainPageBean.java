/*
 * Home-page data in four sections, each wrapping a content list: personal topics, enterprise
 * topics, departments and townships. Each section is a separate class with its own element type,
 * even where the fields match, so code written for one section cannot take another section's list
 * directly.
 */
package com.lanneno.ecard.http.mvp.model.main;

import java.util.List;

/**
 * 首页数据：个人、企业办事主题，部门和乡镇
 */
public class MainPageBean {

    /**
     * Any section missing from the reply stays null, so check the wrapper before calling
     * getContent.
     */
    private GrListBean grList;
    private FrListBean frList;
    private OrgnsBean orgns;
    private XzOrgnsBean xzOrgns;

    public GrListBean getGrList() {
        return grList;
    }

    public FrListBean getFrList() {
        return frList;
    }

    public OrgnsBean getOrgns() {
        return orgns;
    }

    public XzOrgnsBean getXzOrgns() {
        return xzOrgns;
    }

    /**
     * 个人办事主题
     */
    public static class GrListBean {

        private List<ContentBeanX> content;

        public List<ContentBeanX> getContent() {
            return content;
        }

        /**
         * Has the same icon, name and code fields as ContentBeanXX but is a distinct type, so a
         * List<ContentBeanX> cannot be assigned to a List<ContentBeanXX>.
         */
        public static class ContentBeanX {

            /**
             * The icon is a String here, unlike in MenuBean, where the icon is an int passed in
             * code.
             */
            private String icon;
            private String name;
            private String code;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }
        }
    }

    /**
     * 企业办事主题
     */
    public static class FrListBean {

        private List<ContentBeanXX> content;

        public List<ContentBeanXX> getContent() {
            return content;
        }

        public static class ContentBeanXX {

            private String icon;
            private String name;
            private String code;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }
        }
    }

    /**
     * 部门
     */
    public static class OrgnsBean {

        private List<ContentBeanXXX> content;

        public List<ContentBeanXXX> getContent() {
            return content;
        }

        /**
         * Departments carry only a numeric id and a name, with no icon or code; township entries
         * in ContentBeanXXXX have the identical shape.
         */
        public static class ContentBeanXXX {

            private long id;
            private String name;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * 乡镇
     */
    public static class XzOrgnsBean {

        private List<ContentBeanXXXX> content;

        public List<ContentBeanXXXX> getContent() {
            return content;
        }

        public static class ContentBeanXXXX {

            private long id;
            private String name;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
