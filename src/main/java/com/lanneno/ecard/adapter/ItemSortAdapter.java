/*
 * Works like the department list but for items: it binds item names into the shared choice layout,
 * never shows the check mark, and maps a sort letter to the first row that starts with it.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ItemBean;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

/**
 * 按首字母排序的事项列表
 */
public class ItemSortAdapter extends SingleTypeViewAdapter<ItemBean> {

    public ItemSortAdapter(Context context, List<ItemBean> dataList) {
        super(context, dataList);
    }

    @Override
    public void bindToView(int position, View view, ItemBean itemBean) {
        TextView tv_dept_name = (TextView) view.findViewById(R.id.tv_dept_name);
        ImageView iv_dept_checked = (ImageView) view.findViewById(R.id.iv_dept_checked);
        tv_dept_name.setText(itemBean.getItemName());
        // Items never show a check mark, unlike departments, where a flag decides.
        iv_dept_checked.setVisibility(View.GONE);
    }

    /**
     * 某个首字母第一次出现的位置，没有时为 -1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            // Every item needs a non-empty sort string; the first character is compared by code,
            // so 'A' as 65 finds the first item under A, and no match falls through to -1.
            if (dataList.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_sort_choice_layout;
    }
}
