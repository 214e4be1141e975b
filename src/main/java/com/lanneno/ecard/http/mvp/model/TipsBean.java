/*
 * Wraps the list of hot search keywords; the list is null when the reply has none.
 */
package com.lanneno.ecard.http.mvp.model;

import java.util.List;

/**
 * 热门搜索关键字
 */
public class TipsBean {

    private List<String> tips;

    public List<String> getTips() {
        return tips;
    }
}
