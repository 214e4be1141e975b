/*
 * Orders items by sort letter, with "#" after every letter.
 */
package com.lanneno.ecard.utils.sort;

import com.lanneno.ecard.http.mvp.model.ItemBean;

import java.util.Comparator;

/**
 * 事项按首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<ItemBean> {

    @Override
    public int compare(ItemBean o1, ItemBean o2) {
        return compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }

    /**
     * Example: ("B", "#") gives -1 and ("#", "A") gives 1; else plain string order. A null letter
     * throws, so letters must be filled first.
     */
    public static int compareLetters(String l1, String l2) {
        if (l1.equals(l2)) {
            return 0;
        } else if (l1.equals("#")) {
            return 1;
        } else if (l2.equals("#")) {
            return -1;
        }
        return l1.compareTo(l2);
    }
}
