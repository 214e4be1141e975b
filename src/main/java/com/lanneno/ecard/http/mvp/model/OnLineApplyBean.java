/*
 * Request data for an online application. The caller sets the applicant and delivery fields, while
 * docs is read and its entries are updated in place, since the list has a getter but no setter.
 */
package com.lanneno.ecard.http.mvp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线申报的提交数据
 */
public class OnLineApplyBean {

    private long id;//申报草稿id
    private String userId;
    private String companyId;//企业申报时的企业id
    private String contactPerson;
    private String mobile;
    private String expressAddress;
    /**
     * Each entry's checked flag, isWindow and photos are changed through DocsBean setters on this
     * shared list, so the edits show up in this object without reassigning docs.
     */
    private List<DocsBean> docs;//需要提交的材料

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setExpressAddress(String expressAddress) {
        this.expressAddress = expressAddress;
    }

    public List<DocsBean> getDocs() {
        return docs;
    }

    /**
     * 一项材料：上传图片或窗口提交
     */
    public static class DocsBean {
        private long id;
        private String name;
        private String uuid;//上传图片的归属id
        private int isWindow;//1 窗口提交
        private boolean checked;//已上传
        /**
         * Declared as ArrayList rather than List; setPhotos replaces the whole list instead of
         * adding to it.
         */
        private ArrayList<String> photos;

        public String getName() {
            return name;
        }

        public String getUuid() {
            return uuid;
        }

        public int getIsWindow() {
            return isWindow;
        }

        public void setIsWindow(int isWindow) {
            this.isWindow = isWindow;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public ArrayList<String> getPhotos() {
            return photos;
        }

        public void setPhotos(ArrayList<String> photos) {
            this.photos = photos;
        }
    }
}
