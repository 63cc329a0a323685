/*
 * Routes JSON conversion through GsonUtil and pretty-prints JSON text.
 */
package com.meltatec.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static <T> T fromJson(String json, Class<T> type) {
        return GsonUtil.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GsonUtil.toJson(object);
    }
    /**
     * Reformats an object or array with a four-space indent, for example turning {"a":1} into
     * several indented lines. Text that starts with anything else, including a space, is returned
     * unchanged, and so is malformed JSON, because the parse error is swallowed. The input must
     * not be null.
     */
    public static String formatJson(String json) {
        try {
            if (json.startsWith("{")) {    //判断是否以"{"开始
                json = new JSONObject(json).toString(4);    //若是，则为JSON对象
            } else if (json.startsWith("[")) {    //判断是否以"["开始
                json = new JSONArray(json).toString(4);    //若是，则为JSON数组
            }
        } catch (JSONException ignore) {
        }
        return json;
    }
}
