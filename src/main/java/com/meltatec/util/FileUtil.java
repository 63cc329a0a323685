/*
 * Adds up the sizes of all files under a directory tree.
 */
package com.meltatec.util;

import java.io.File;

public class FileUtil {
    /**
     * Returns 0 for null, a non-directory, or a listing that cannot be read. Otherwise it adds
     * file lengths and recurses into subdirectories. For example, a 100-byte file plus a subfolder
     * holding a 50-byte file gives 150.
     */
    public static long getDirectorySize(File directory) {
        if (directory == null) {
            return 0;
        }
        if (!directory.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = directory.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isFile()) {
                dirSize += file.length();
            } else if (file.isDirectory()) {
                dirSize += getDirectorySize(file); // 递归调用继续统计
            }
        }
        return dirSize;
    }
}
