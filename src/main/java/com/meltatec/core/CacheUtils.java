/*
 * Measures and clears the app's cache directories. clearCache empties the internal cache and, when
 * external storage is mounted, the external cache. getFormattedCacheSize turns the byte count of
 * the internal cache into a short label with a unit suffix.
 */
package com.meltatec.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

import com.meltatec.util.FileUtil;

/**
 * 缓存相关工具类
 */

public class CacheUtils {
    /**
     * Divides by 1024 each time the value exceeds 900, so labels switch unit before reaching 1024:
     * 950 bytes gives 0.93KB, and 1536000 bytes becomes 1500KB and then 1.46MB. Values under 100
     * keep two decimals and larger ones keep none. A null context yields an empty string.
     */
    private static String formatSize(Context context, long size) {
        if (context == null) {
            return "";
        }

        float result = size;
        String suffix = "B";
        if (result > 900) {
            suffix = "KB";
            result = result / 1024;
        }
        if (result > 900) {
            suffix = "MB";
            result = result / 1024;
        }
        if (result > 900) {
            suffix = "GB";
            result = result / 1024;
        }
        if (result > 900) {
            suffix = "TB";
            result = result / 1024;
        }
        if (result > 900) {
            suffix = "PB";
            result = result / 1024;
        }
        String value;
        if (result < 1) {
            value = String.format(Locale.ENGLISH, "%.2f", result);
        } else if (result < 10) {
            value = String.format(Locale.ENGLISH, "%.2f", result);
        } else if (result < 100) {
            value = String.format(Locale.ENGLISH, "%.2f", result);
        } else {
            value = String.format(Locale.ENGLISH, "%.0f", result);
        }
        return value + suffix;
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        deleteRecursive(context.getCacheDir());
        clearExternalCache(context);
    }

    private static void deleteRecursive(File fileOrDirectory) {
        // Only files are deleted; directories, including the one passed in, stay in place but
        // empty. A null, missing or non-directory argument does nothing.
        if (fileOrDirectory != null && fileOrDirectory.exists() && fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                if (child.isDirectory()) {
                    deleteRecursive(child);
                } else {
                    child.delete();
                }
            }
        }
    }

    /**
     * 清除SD卡缓存
     */
    public static void clearExternalCache(Context context) {
        String state = Environment.getExternalStorageState();
        // The external cache is skipped unless external storage reports MEDIA_MOUNTED.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    /**
     * 获取缓存大小
     */
    public static long getCacheSize(Context context) {
        return FileUtil.getDirectorySize(context.getCacheDir());
    }

    /**
     * 获取格式化后的缓存大小
     */
    public static String getFormattedCacheSize(Context context) {
        return formatSize(context, getCacheSize(context));
    }
}
