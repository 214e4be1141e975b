/*
 * Calls delete on every file under the app's internal cache directory, descending into
 * subdirectories; the directories themselves are left in place.
 */
package com.lanneno.ecard.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存
 */
public class DataCleanManager {

    /**
     * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 删除方法 这里只会删除某个文件夹下的文件
     */
    private static void deleteFilesByDirectory(File directory) {
        // A missing path, or one that is not a directory, does nothing.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                if (item.isDirectory()) {
                    deleteFilesByDirectory(item);
                } else {
                    item.delete();
                }
            }
        }
    }
}
