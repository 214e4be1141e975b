/*
 * Holds the context, list and inflater shared by ListView adapters; subclasses supply getView.
 */
package com.lanneno.fk.uikitlib.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.lanneno.fk.uikitlib.base.ui.adapter.api.AdapterListener;

import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class BaseViewAdapter<T> extends BaseAdapter implements AdapterListener<T> {

    protected Context context;
    protected List<T> dataList;
    protected LayoutInflater layoutInflater;

    public BaseViewAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Keeps the given list itself and redraws; after changing the list in place, callers must call
     * notifyDataSetChanged.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, yet getItem still needs a list and a position below
        // getCount.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }
}
