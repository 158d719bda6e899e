// The app's cache: its size as text ("1.2MB") and clearing it (internal and external cache dirs).
package com.cynelio.meetingshare.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

public class DataCleanUtil {

    /**
     * Sums the internal and external cache sizes. getExternalCacheDir can return null when
     * external storage is unavailable, and folderSize counts that as 0.
     */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Walks the tree recursively: a file gives its length and a directory gives the sum of its
     * children. When listFiles returns null for an unreadable directory, nothing is added.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes children depth-first, so each directory is empty before its own delete. dir itself
     * is kept, so the cache roots survive.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }

    /** "0KB" for an empty cache, else KB, MB or GB with up to two decimals. */
    static String formatSize(long bytes) {
        DecimalFormat format = new DecimalFormat("0.##");
        // For example, 1536 bytes gives "1.5KB", 3,145,728 bytes goes past 1024 KB and gives
        // "3MB", and 0 bytes gives "0KB".
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return format.format(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return format.format(mb) + "MB";
        }
        return format.format(mb / 1024) + "GB";
    }
}
