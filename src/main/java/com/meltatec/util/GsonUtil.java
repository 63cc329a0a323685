/*
 * Gives one shared Gson instance to the whole app for JSON conversion.
 */
package com.meltatec.util;

import com.google.gson.Gson;

public class GsonUtil {
    /**
     * A single instance is shared, since Gson holds no per-call state and can be used from several
     * threads.
     */
    private static final Gson gson = new Gson();

    public static Gson getGson(){
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
