/*
 * A ViewPager page transformer that squeezes neighbouring pages vertically and dims them, so the
 * centred page stands out.
 */
package com.lanneno.ecard.ui.view.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class GalleryTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85F;
    private static final float MIN_ALPHA = 0.8F;//色彩改变

    @Override
    public void transformPage(View page, float position) {//position是滑动的百分比

        // Pages more than one page away get a fixed alpha of 0.8 and scale 1.25 by 0.9.
        if (position < -1 || position > 1) { //超出[-1,1]范围
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(1.25f);
            page.setScaleY(0.9f);
        } else if (position <= 1) { // [-1,1] 如果位置在-1和1之间。
            // Example: position 0.1 gives scaleFactor 0.9 and alpha 0.867; from an absolute
            // position of 0.15 upward the factor is clamped to 0.85, so alpha stays at 0.8.
            final float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Both branches give scaleY = 1 - 0.15 times the absolute position, e.g. 0.925 at plus
            // or minus 0.5, with scaleX fixed at 0.95.
            if (position < 0) {
                //给左边加动画
                float scaleY = 1 + 0.15f * position;
                page.setScaleX(0.95f);
                page.setScaleY(scaleY);

            } else {
                //给右边加动画
                float scaleY = 1 - 0.15f * position;
                page.setScaleX(0.95f);
                page.setScaleY(scaleY);
            }

            //计算色 公式为: y = kx+b
            page.setAlpha((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA) + MIN_ALPHA);

        }
    }


}
