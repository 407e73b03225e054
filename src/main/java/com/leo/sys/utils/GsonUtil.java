/*
 * Converts between JSON and Java objects through one shared Gson instance, which is thread-safe
 * and so can serve every call.
 */
package com.leo.sys.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * JSON conversion with one shared Gson.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String mapToJson(Map<String, Object> map) {
        return GSON.toJson(map);
    }

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T JsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> List<T> parseJsonArrayWithGson(String json, Class<T> clazz) {
        // A runtime List<clazz> type is needed because a plain List.class would make Gson fill the
        // list with maps instead of clazz objects.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
