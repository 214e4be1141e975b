/*
 * Stores a logged-in flag in a private preferences file, written synchronously with commit.
 */
package com.lanneno.ecard.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录状态
 */
public class IsFirstComeInUtils {

    private static final String SP_NAME = "login_status";
    private static final String KEY_LOGIN = "is_login";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getLoginStatus(Context context) {
        return sp(context).getBoolean(KEY_LOGIN, false);
    }

    public static void putLoginStatus(Context context, boolean isLogin) {
        sp(context).edit().putBoolean(KEY_LOGIN, isLogin).commit();
    }

    public static void clearLoginStatus(Context context) {
        // Clears every key in the file, not just the flag.
        sp(context).edit().clear().commit();
    }

    /**
     * 未登录时：确认登录标记已写入（false）
     */
    public static boolean isLogin(Context context) {
        // Writes false when the key is missing. The value returned equals getLoginStatus, whose
        // default is also false.
        if (!sp(context).contains(KEY_LOGIN)) {
            putLoginStatus(context, false);
        }
        return getLoginStatus(context);
    }
}
