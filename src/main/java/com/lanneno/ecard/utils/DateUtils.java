/*
 * Returns today's date in the default time zone as {year, month, day}. Calendar months start at 0,
 * hence the +1, so March gives 3.
 */
package com.lanneno.ecard.utils;

import java.util.Calendar;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 今天的年、月（从 1 开始）、日
     */
    public static int[] getYearMonthDay() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }
}
