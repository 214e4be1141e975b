/*
 * Draws the window's decor view into a new ARGB_8888 bitmap of the view's current size, and saves
 * bitmaps as JPEG files through StorageUtils.
 */
package com.lanneno.ecard.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanneno.fk.comlib.base.db.StorageUtils;

/**
 * 截屏并保存到相册
 */
public class ViewShort {

    /**
     * 截取整个窗口（含状态栏区域）
     */
    public static Bitmap snapShotWithStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Before layout the view has zero width or height, and createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存截图到相册目录
     */
    public static void savePic(Activity activity, Bitmap bitmap) {
        StorageUtils.saveImageToDCIM(activity, bitmap, "apply" + System.currentTimeMillis());
    }
}
