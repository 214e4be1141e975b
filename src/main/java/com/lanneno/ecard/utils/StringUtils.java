/*
 * Stateless string helpers for blank checks, phone and date validation, case-insensitive code
 * comparison, resource formatting and coloured text.
 */
package com.lanneno.ecard.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 11 digits: a 1, then 3-9, then nine more. Input is trimmed before matching.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isNull(String str) {
        // Counts as null when blank after trimming or exactly "null"; " null" and "NULL" do not
        // count.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static boolean isNull(EditText editText) {
        return editText == null || isNull(editText.getText().toString());
    }

    /**
     * 是否是合法的手机号（11 位，1 开头）
     */
    public static boolean isPhoneLegal(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isPhone(String phone) {
        return isPhoneLegal(phone);
    }

    /**
     * 验证码不区分大小写：去掉空格，统一为大写
     */
    public static String ignoreCaseCode(String code) {
        // Locale.ROOT keeps upper-casing independent of the device language.
        return code == null ? "" : code.trim().toUpperCase(Locale.ROOT);
    }

    /**
     * 用一个参数格式化字符串资源
     */
    public static String strFormat(Context context, int resId, Object arg) {
        // Formats with the default locale of String.format.
        return String.format(context.getResources().getString(resId), arg);
    }

    /**
     * 给 [start, end) 一段文字着色
     */
    public static SpannableStringBuilder spannalString(String text, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // start and end must lie within text, or setSpan throws.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 是否是 yyyy-MM-dd 格式的有效日期
     */
    public static boolean isDateStringValid(String date) {
        if (isNull(date)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(date);
            // The regex is still needed because parsing accepts "2020-1-5" and ignores trailing
            // text, while "2020-02-30" already fails the parse itself.
            return date.matches("\\d{4}-\\d{2}-\\d{2}");
        } catch (ParseException e) {
            return false;
        }
    }
}
