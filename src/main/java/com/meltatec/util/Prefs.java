/*
 * Thin static wrappers over the app's private "config" SharedPreferences, looked up through the
 * application context on every call. Writes use commit(), so they block the caller until the value
 * is written.
 */
package com.meltatec.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltatec.core.AppContext;

public class Prefs {

    public static SharedPreferences getPrefs() {
        return AppContext.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string when the key is missing.
     */
    public static String getString2(String key) {
        return getPrefs().getString(key, "");
    }

    public static void putString2(String key, String value) {
        getEditor().putString(key, value).commit();
    }

    public static void putBoolean2(String key, boolean value) {
        getEditor().putBoolean(key, value).commit();
    }

    /**
     * Edits made on one returned editor must be committed on that same instance, as the put
     * methods above do by chaining.
     */
    public static SharedPreferences.Editor getEditor() {
        return AppContext.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit();
    }

    public static String getStringOrDefault(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static boolean getBooleanOrDefault(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }
}
