/*
 * Sends messages to Log.e only while enabled is true; logDebug uses the fixed tag "->>".
 */
package com.meltatec.core;

import android.util.Log;

/**
 * 日志打印帮助类
 */

public class Logger {
    private static boolean enabled;

    public static void logDebug(final String msg) {
        log("->>", msg);
    }

    public static void log(final String tag, final String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
