/*
 * List adapter whose rows may use different layouts. Each row's layout comes from
 * layoutForCellView, and the type count and per-row type are forwarded to the AdapterListener
 * hooks.
 */
package com.lanneno.fk.uikitlib.base.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultTypeViewAdapter<T> extends BaseViewAdapter<T> {

    public MultTypeViewAdapter(Context context, List<T> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {

        if (dataList != null && dataList.size() > 0) {
            // ListView hands back only a recycled view of the same item type, so inflating just on
            // null keeps one layout per type.
            if (convertView == null) {
                //每个每个Item对应一个视图布局
                convertView = layoutInflater.inflate(layoutForCellView(postion), null);
            }
            bindToView(postion, convertView, dataList.get(postion));
            return convertView;
        }

        return null;
    }

    @Override
    public int getViewTypeCount() {
        return getTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }
}
