/*
 * Converts dp to pixels with rounding: 10dp at density 2.75 gives 28.
 */
package com.lanneno.ecard.utils;

import android.content.Context;

/**
 * 像素换算
 */
public class PxUtils {

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
