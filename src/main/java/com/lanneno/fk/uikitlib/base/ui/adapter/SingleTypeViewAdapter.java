/*
 * List adapter in which every row uses one layout. It inflates a row only when no recycled view is
 * given, binds the item at that position, and reports a single view type.
 */
package com.lanneno.fk.uikitlib.base.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SingleTypeViewAdapter<T> extends BaseViewAdapter<T> {

    public SingleTypeViewAdapter(Context context, List<T> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {

        //判断数据源
        if (dataList != null && dataList.size() > 0) {
            //缓存对象的复用
            if (convertView == null) {
                // The layout chosen for the first inflated position is reused for later rows, so
                // layoutForCellView should not vary by position here.
                convertView = layoutInflater.inflate(layoutForCellView(postion), null);
            }
            bindToView(postion, convertView, dataList.get(postion));
            return convertView;
        }

        return null;
    }

    /**
     * With one view type, ListView may recycle any row view for any position.
     */
    @Override
    public int getTypeCount() {
        return 1;
    }

    @Override
    public int getItemType(int postion) {
        return 1;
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
