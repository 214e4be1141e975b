/*
 * Sets margins only when the view's params support them; otherwise nothing changes.
 */
package com.lanneno.fk.uikitlib.base.other;

import android.view.View;
import android.view.ViewGroup;

/**
 * 视图工具
 */
public class ViewUtils {

    public static void setViewMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            // Setting the params again requests a new layout so the margins apply.
            view.setLayoutParams(params);
        }
    }
}
