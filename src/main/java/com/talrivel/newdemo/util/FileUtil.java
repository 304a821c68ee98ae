/*
 * Deletes and measures directory trees recursively and formats byte counts for display.
 * getFolderSize relies on listFiles returning null for a plain file, which ends its recursion.
 */
package com.talrivel.newdemo.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * 删除目录下的所有文件和子目录；deleteThisPath 为 true 时连同目录本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Children are always deleted with deleteThisPath true, so each subdirectory
                    // is emptied and removed before its parent is tried.
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath) {
            // A directory can only be removed once it is empty, which is why the children go
            // first.
            file.delete();
        }
    }

    /**
     * 目录（或文件）的总大小，单位字节
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            // A plain file passed in directly is measured by its own length.
            return file.length();
        }
        for (File child : files) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /**
     * 字节数转成 B / KB / MB / GB
     */
    public static String FormetFileSize(long size) {
        // Always two decimals: 1536 bytes gives "1.50KB" and 1,572,864 gives "1.50MB"; below 1024
        // the raw count is printed.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
