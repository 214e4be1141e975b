/*
 * Logs under one fixed tag through android.util.Log, or prints to standard output.
 */
package com.lanneno.fk.comlib.base.log;

import android.util.Log;

/**
 * 日志工具
 */
public class L {

    private static final String TAG = "lanneno";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Exception e, boolean isThrow) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
        if (isThrow) {
            // The exception is logged first, so it reaches the log even when rethrown.
            throw new RuntimeException(e);
        }
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void Jout(String msg) {
        System.out.println(msg);
    }
}
