/*
 * Draws a "<" arrow as a stroked path inside the bounds; the base class holds one anti-aliased
 * Paint that the alpha and color filter callbacks change.
 */
package com.lanneno.fk.uikitlib.base.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 箭头图形
 */
public abstract class DrawerArrowDrawable extends Drawable {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 回退箭头 "<"
     */
    public static class BackDrawerArrowDrawable extends DrawerArrowDrawable {

        public BackDrawerArrowDrawable(Context context) {
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.STROKE);
            // 3 dp stroke, scaled by screen density.
            paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            Path path = new Path();
            // Points run top right, middle left, bottom right, each inset a quarter of width or
            // height: bounds 0,0,100,100 give 75,25, 25,50 and 75,75.
            path.moveTo(b.right - b.width() / 4f, b.top + b.height() / 4f);
            path.lineTo(b.left + b.width() / 4f, b.centerY());
            path.lineTo(b.right - b.width() / 4f, b.bottom - b.height() / 4f);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because only the stroke is painted.
        return PixelFormat.TRANSLUCENT;
    }
}
