/*
 * Writes a bitmap as a JPEG at quality 90 into the app's own DCIM folder on external storage, or
 * under internal files when that folder is unavailable, and returns the file.
 */
package com.lanneno.fk.comlib.base.db;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 存储工具
 */
public class StorageUtils {

    /**
     * 把图片保存到相册目录，返回文件
     */
    public static File saveImageToDCIM(Context context, Bitmap bitmap, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DCIM);
        }
        dir.mkdirs();
        // Example: "apply123" becomes "apply123.jpg"; "a.jpg" stays as is, and an existing file of
        // that name is overwritten.
        File file = new File(dir, name.endsWith(".jpg") ? name : name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }
}
