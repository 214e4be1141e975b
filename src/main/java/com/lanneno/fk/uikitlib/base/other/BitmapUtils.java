/*
 * Reads only the image size, picks the largest power-of-two sample that keeps both sides at or
 * above the target, decodes at that sample and writes a quality-80 JPEG named after the source
 * file.
 */
package com.lanneno.fk.uikitlib.base.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 按目标尺寸压缩图片，写入缓存目录，返回压缩后文件的路径（失败时返回原路径）
     */
    public static String getCompressBitmapFilePath(Context context, String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: 4000x3000 toward 1000x1000: sample 2 gives 2000x1500 and passes, 4 gives
        // 1000x750 and fails on height, so sample stays 2.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // Sources with the same file name share one output and overwrite it.
        File file = new File(context.getCacheDir(), "compress_" + new File(path).getName());
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            return file.getPath();
        } catch (IOException e) {
            return path;
        }
    }
}
