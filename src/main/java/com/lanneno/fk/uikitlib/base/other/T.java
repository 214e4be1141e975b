/*
 * Shows short toasts from text or a string resource id; both need a thread with a Looper, usually
 * the main one.
 */
package com.lanneno.fk.uikitlib.base.other;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class T {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
