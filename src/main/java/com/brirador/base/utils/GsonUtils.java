/*
 * Static JSON conversion over one shared Gson instance. The Type overload parses generic targets
 * such as lists, which a Class cannot describe.
 */
package com.brirador.base.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 转换
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromLocalJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromLocalJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
