/*
 * ID number checks built on one strict date parser. The 15-digit form takes its birth date from
 * characters 6-11 with "19" prefixed, and the 18-digit form from characters 6-13. Only
 * validate18Idcard also checks the last character.
 */
package com.lanneno.ecard.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证号校验
 */
public class IdcardUtils {

    /**
     * 15 位或 18 位身份证号：全为数字（18 位末位可为 X），出生日期是真实的日期
     */
    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.matches("\\d{15}")) {
            return isDate("19" + idcard.substring(6, 12));
        }
        // For 18 characters this checks the format and the date but not the check character.
        return idcard.matches("\\d{17}[0-9Xx]") && isDate(idcard.substring(6, 14));
    }

    /**
     * 15 位身份证号：全为数字，出生日期（19yyMMdd）是真实的日期
     */
    public static boolean validate15IDCard(String idcard) {
        return idcard != null && idcard.matches("\\d{15}") && isDate("19" + idcard.substring(6, 12));
    }

    /**
     * 18 位身份证号：前 17 位为数字，出生日期是真实的日期，末位校验码符合 GB 11643 的加权算法
     */
    public static boolean validate18Idcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[0-9Xx]") || !isDate(idcard.substring(6, 14))) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * weights[i];
        }
        // The sum modulo 11 picks the expected last character: remainder 0 means '1' and 2 means
        // 'X'. A lower-case x is accepted by upper-casing it.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idcard.charAt(17));
    }

    private static boolean isDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as 19990230 instead of rolling them into March.
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
