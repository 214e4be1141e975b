/*
 * Serializable convenience-service theme with a code, a name and its child services. Equality and
 * hash use code alone, so two beans with the same code but different names or children are equal.
 * This lets a list of themes be searched by code.
 */
package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * 便民服务主题及其服务
 */
public class ConveniceServiceBean implements Serializable {

    private String code;
    private String name;
    private List<ChildsBean> childs;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<ChildsBean> getChilds() {
        return childs;
    }

    //主题以编码区分（编辑主题时在传来的列表里查找用户的主题）
    @Override
    public boolean equals(Object o) {
        // False when either side's code is null, or when o is not this type.
        return o instanceof ConveniceServiceBean && code != null && code.equals(((ConveniceServiceBean) o).code);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal codes give equal hashes, and a null code hashes to 0.
        return code == null ? 0 : code.hashCode();
    }

    /**
     * 主题下的一项服务
     */
    public static class ChildsBean implements Serializable {

        private String id;
        private String name;
        private String categoryCode;
        private String icon;
        private String url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The only setter in the theme model, so a service's name is the one value callers can
         * change after loading.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
