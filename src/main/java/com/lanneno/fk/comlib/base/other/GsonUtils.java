/*
 * Converts between JSON and objects with one shared Gson instance.
 */
package com.lanneno.fk.comlib.base.other;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 工具类
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T json2Class(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> json2List(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        // JSON that is not an array, such as one object, gives an empty list; malformed JSON
        // throws from parseString. Each element is converted with cls, so no type token is needed.
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(gson.fromJson(item, cls));
            }
        }
        return list;
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
