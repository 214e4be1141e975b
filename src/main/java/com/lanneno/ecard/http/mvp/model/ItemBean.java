/*
 * Serializable selectable item with a name, an id and a sort key.
 */
package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;

/**
 * 可选事项（按拼音首字母排序）
 */
public class ItemBean implements Serializable {

    private String itemName;
    private long id;
    private String sortLetters;

    /**
     * sortLetters stays null until setSortLetters is called, so sorting by it must wait until it
     * is set.
     */
    public ItemBean(String itemName, long id) {
        this.itemName = itemName;
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public long getId() {
        return id;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
