/*
 * Hooks that a list adapter subclass implements: the layout for each position, binding an item to
 * its view, the view type count, and the type for each position.
 */
package com.lanneno.fk.uikitlib.base.ui.adapter.api;

import android.view.View;

public interface AdapterListener<T> {

    int layoutForCellView(int position);

    void bindToView(int position, View childView, T data);

    int getTypeCount();

    int getItemType(int position);
}
