package com.lanneno.ecard.utils;

/**
 * 数组工具：去掉数组中的一项，其余各项以逗号连接
 */
public class ArrRemoveUtils {

    public static String remove(String[] arr, int index) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            if (i == index) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(arr[i]);
        }
        return builder.toString();
    }
}
