/*
 * Measures and empties the app's internal cache directory and, only while external storage is
 * mounted, its external one as well. getTotalCacheSize sums the sizes of both folders through
 * getFolderSize and formats the total through getFormatSize. clearAllCache walks the same two
 * folders through deleteDir.
 */
package lorberel.android.tsou.activity.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The size of the app's cache folders (internal and external) and their clearing.
 */
public class DataCleanManager {

    /** 缓存大小，如 "0K"、"12.5KB"、"3.2MB" */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache counts only when storage is mounted, the same check clearAllCache
        // makes.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /** 清除全部缓存 */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static void deleteDir(File dir) {
        // A null directory, or a path that cannot be listed, gives null children and nothing is
        // deleted; the top directory itself is always kept.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subdirectories are emptied first because File.delete fails on a directory that still
            // has entries.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            // A plain file, which cannot be listed, counts its own length; a null file counts 0.
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : children) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Under 1024 bytes the result is "0K". Example: 1,572,864 bytes gives 1536 KB, which is
        // divided again to 1.5 and returned as "1.50MB".
        double value = size / 1024;
        if (value < 1) {
            return "0K";
        }
        int unit = 0;
        // The unit stops at TB, so a larger size shows as a count of TB above 1024.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
