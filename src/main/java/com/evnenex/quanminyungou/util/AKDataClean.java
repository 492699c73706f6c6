/*
 * getTotalCacheSize adds up the two cache directories with the recursive getFolderSize and turns
 * the byte count into a unit string with getFormatSize. clearAllCache empties the same directories
 * with the recursive deleteContents and keeps the directories themselves.
 */
package com.evnenex.quanminyungou.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches: the internal cache folder and, when the external storage
 * is mounted, the external one.
 */
public class AKDataClean {

    /**
     * The total size, e.g. "0K", "512.00KB", "1.20MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // A null external cache directory counts as 0 in getFolderSize.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        // A plain file adds its length; a directory adds the sum of its children, found by
        // recursion.
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null when a directory cannot be read; that directory then adds 0.
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir, but not dir itself.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File child : files) {
            // Children are emptied before each delete because File.delete fails on a non-empty
            // directory. A failed delete is ignored and the loop goes on.
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * Each step divides by 1024, and the first unit whose value is 1 or more is used. For example,
     * 1,258,291 bytes is 1228.8 KB, then 1.20 MB, shown as "1.20MB". Anything under 1024 bytes is
     * "0K".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Locale.US keeps the decimal point a dot whatever the device language.
            return String.format(Locale.US, "%.2fKB", kiloByte);
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return String.format(Locale.US, "%.2fMB", megaByte);
        }
        return String.format(Locale.US, "%.2fGB", gigaByte);
    }

    private AKDataClean() {
    }
}
