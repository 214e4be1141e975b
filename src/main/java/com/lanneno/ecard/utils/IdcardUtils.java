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
        return idcard.matches("\\d{17}[0-9Xx]") && isDate(idcard.substring(6, 14));
    }

    private static boolean isDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
