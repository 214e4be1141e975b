/*
 * Converts dp to pixels by the display density, rounded: 10 dp at density 2.75 gives 28.
 */
package com.lanneno.fk.uikitlib.base.other;

import android.content.Context;

/**
 * 单位换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
