/*
 * Orders departments by passing their sort-letter strings to PinyinComparator.compareLetters, so
 * they sort exactly as that method orders letters.
 */
package com.lanneno.ecard.utils;

import com.lanneno.ecard.http.mvp.model.DeptListBean;
import com.lanneno.ecard.utils.sort.PinyinComparator;

import java.util.Comparator;

/**
 * 部门按首字母排序，"#" 排在最后
 */
public class DeptPinyinComparator implements Comparator<DeptListBean> {

    @Override
    public int compare(DeptListBean o1, DeptListBean o2) {
        return PinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }
}
