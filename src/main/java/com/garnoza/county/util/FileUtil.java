/*
 * File helpers for three jobs. One returns the fixed path for the update APK. One copies an
 * already-downloaded image into the public Pictures/county folder, named from its URL. One
 * compresses a local image with CompressHelper before upload. download and getUploadFile return
 * null instead of throwing, and download closes both streams and deletes a partial copy on
 * failure.
 */
package com.garnoza.county.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.garnoza.county.base.BaseApplication;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：新版本APK位置、保存图片、待上传图片
 */
public class FileUtil {

    /**
     * 下载的新版本APK保存位置
     */
    public static String getFileApkUrl() {
        Context context = BaseApplication.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead. The name is fixed, so each update overwrites the last APK.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, "county.apk").getAbsolutePath();
    }

    /**
     * 把已下载的图片复制到相册目录（Pictures/county），文件名取自图片地址
     *
     * @return 保存后的文件，失败时为null
     */
    public static File download(File file, String url) {
        if (file == null || !file.exists()) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "county");
        // If the folder is missing and cannot be created, the result is null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // An existing file with the same name is overwritten.
        File dest = new File(dir, getImageName(url));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(file);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partly written copy so a broken image is not left in the gallery folder.
            dest.delete();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * 待上传的图片：本地图片压缩后返回；不是本地文件（如已上传的网络图片）时为null
     */
    public static File getUploadFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // isFile is false for directories, missing paths and remote URLs, so already uploaded
        // images give null.
        if (!file.isFile()) {
            return null;
        }
        return CompressHelper.getDefault(context).compressToFile(file);
    }

    /**
     * 图片地址的最后一段作为文件名，没有扩展名时补.jpg
     */
    private static String getImageName(String url) {
        String name = "";
        if (!TextUtils.isEmpty(url)) {
            // Example: ".../img/a1.png?w=200" is cut at '?' to give "a1.png". ".../photo" becomes
            // "photo.jpg". A URL ending in '/' falls back to the current millis plus ".jpg".
            int query = url.indexOf('?');
            if (query >= 0) {
                url = url.substring(0, query);
            }
            name = url.substring(url.lastIndexOf('/') + 1);
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        if (!name.contains(".")) {
            name = name + ".jpg";
        }
        return name;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
