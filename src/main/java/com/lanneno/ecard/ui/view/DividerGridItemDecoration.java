/*
 * Reserves space to the right of and below every grid item and paints the divider drawable into
 * that space. The vertical strip uses the drawable's intrinsic width and the horizontal strip its
 * intrinsic height.
 */
package com.lanneno.ecard.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每个条目的右边和下边画一条分割线
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public DividerGridItemDecoration(Context context, Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only right and bottom insets are added, so the first row and the first column get no
        // divider on their top and left edges.
        outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            // The right strip reaches down by the divider height, so it also fills the corner
            // square below and to the right of the item.
            View child = parent.getChildAt(i);
            //右边
            mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + mDivider.getIntrinsicWidth(), child.getBottom() + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
            //下边
            mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }
}
