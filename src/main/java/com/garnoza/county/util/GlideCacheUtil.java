/*
 * Clears Glide's image caches in memory and on disk, and offers recursive folder helpers to count,
 * size and delete cache files and to format byte counts. clearImageAllCache splits the two clears
 * across threads, then clearImageDiskCache removes the folder from Tools.getGlideCachePath file by
 * file through deleteFolderFile. getFolderSize and getFormatSize are meant to be chained to show
 * the cache size as text.
 */
package com.garnoza.county.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide图片缓存：计算大小、清除
 */
public class GlideCacheUtil {

    /**
     * 清除图片的内存缓存和磁盘缓存
     */
    public static void clearImageAllCache(final Context context) {
        // Glide clears memory only on the main thread and disk only off it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The caller is on the main thread, so memory is cleared here and the disk work goes
            // to a new background thread.
            Glide.get(context).clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    clearImageDiskCache(context);
                }
            }).start();
        } else {
            // The caller is off the main thread, so only the memory clear is posted to the main
            // looper, and the disk clear then runs on this calling thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearMemory();
                }
            });
            clearImageDiskCache(context);
        }
    }

    private static void clearImageDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
        // After Glide's own clear, any files left under the glide_cache folder are deleted too,
        // and that folder itself goes last.
        deleteFolderFile(new File(Tools.getGlideCachePath(context)));
    }

    /**
     * 删除目录下最后修改时间早于curTime（毫秒）的文件
     *
     * @return 删除的文件数
     */
    public static int clearCacheFolder(File dir, long curTime) {
        int deletedFiles = 0;
        // A null dir or a plain file gives 0.
        if (dir != null && dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        // Children are cleared first, so a folder emptied of old files can then be
                        // deleted below if its own time is also old; a folder that still has files
                        // fails delete() and is not counted.
                        deletedFiles += clearCacheFolder(child, curTime);
                    }
                    if (child.lastModified() < curTime && child.delete()) {
                        deletedFiles++;
                    }
                }
            }
        }
        return deletedFiles;
    }

    /**
     * 目录（含子目录）中文件的总字节数
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        // A single file counts as its own length, and a missing path counts as 0.
        if (file.isFile()) {
            return file.length();
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转为B、KB、MB、GB显示，保留两位小数
     */
    public static String getFormatSize(double size) {
        // Each unit is 1024 of the one below: 500 gives "500B", 1536 gives "1.50KB" and 3145728
        // gives "3.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return (long) size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return format(megaByte) + "MB";
        }
        return format(gigaByte) + "GB";
    }

    private static String format(double value) {
        // Going through Double.toString keeps the short decimal form (1.5, not its long binary
        // expansion) before rounding half up to two places.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static void deleteFolderFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because File.delete removes a directory only once it is
        // empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFolderFile(child);
                }
            }
        }
        file.delete();
    }
}
