/*
 * Gives each department a one-letter sort key from the pinyin of its name; sortLetter holds the
 * rule and ItemLetterUtils reuses it.
 */
package com.lanneno.ecard.utils.sort;

import com.lanneno.ecard.http.mvp.model.DeptListBean;

import java.util.List;

/**
 * 为部门填充拼音首字母
 */
public class AddressListLetterUtils {

    public static List<DeptListBean> filledData(CharacterParser characterParser, List<DeptListBean> deptList) {
        for (DeptListBean deptListBean : deptList) {
            deptListBean.setSortLetters(sortLetter(characterParser, deptListBean.getName()));
        }
        return deptList;
    }

    /**
     * 名称的拼音首字母（大写），不是字母时为 "#"
     */
    public static String sortLetter(CharacterParser characterParser, String name) {
        String pinyin = characterParser.getSelling(name);
        // Example: pinyin "zhang" gives "Z"; a null or empty name gives "#"; "3a" gives "3", which
        // the check below turns into "#".
        String letter = pinyin.length() == 0 ? "#" : pinyin.substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
