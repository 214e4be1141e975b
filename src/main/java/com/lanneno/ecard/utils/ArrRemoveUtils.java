/*
 * Joins the entries of arr from index count onward with commas: {a, b, c} with count 1 gives
 * "b,c", and a count of at least the length gives "".
 */
package com.lanneno.ecard.utils;

/**
 * 数组工具：去掉数组最前面的 count 项（最早的记录），其余各项以逗号连接
 */
public class ArrRemoveUtils {

    public static String remove(String[] arr, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = count; i < arr.length; i++) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(arr[i]);
        }
        return builder.toString();
    }
}
