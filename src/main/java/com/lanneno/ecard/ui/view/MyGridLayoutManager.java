/*
 * Grid layout manager that reports it cannot scroll vertically, so a RecyclerView using it does
 * not scroll vertically itself.
 */
package com.lanneno.ecard.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 嵌在滚动布局里的网格：自身不滚动，高度随内容增长
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
