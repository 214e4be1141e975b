/*
 * Sets each item's sort letter from its item name by the department rule in
 * AddressListLetterUtils, changing the beans in place and returning the same list.
 */
package com.lanneno.ecard.utils.sort;

import com.lanneno.ecard.http.mvp.model.ItemBean;

import java.util.List;

/**
 * 为事项填充拼音首字母
 */
public class ItemLetterUtils {

    public static List<ItemBean> filledData(CharacterParser characterParser, List<ItemBean> itemList) {
        for (ItemBean itemBean : itemList) {
            itemBean.setSortLetters(AddressListLetterUtils.sortLetter(characterParser, itemBean.getItemName()));
        }
        return itemList;
    }
}
