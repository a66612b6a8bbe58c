package com.garnoza.county.common.cache;

import android.content.Context;

import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.util.MD5Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个key一个文件，保存在应用缓存目录下的ACache中。
 * <p>
 * Each file holds the expiry time (milliseconds since the epoch, or -1 for never) followed by the
 * serialized object. put takes the time to live in seconds; a negative time never expires.
 */
public class ACache {

    private static final String TAG = "ACache";

    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        return get(new File(context.getCacheDir(), "ACache"));
    }

    private static synchronized ACache get(File cacheDir) {
        String path = cacheDir.getAbsolutePath();
        ACache cache = INSTANCES.get(path);
        if (cache == null) {
            cache = new ACache(cacheDir);
            INSTANCES.put(path, cache);
        }
        return cache;
    }

    /**
     * 保存对象
     *
     * @param key   缓存key
     * @param value 对象
     * @param time  保存时间，单位秒；小于0时永不过期
     */
    public synchronized void put(String key, Serializable value, int time) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            StarLog.e(TAG, "can't make cache dir " + cacheDir);
            return;
        }
        long expireAt = time < 0 ? -1 : System.currentTimeMillis() + time * 1000L;
        File file = newFile(key);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeLong(expireAt);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        } finally {
            close(out);
        }
    }

    /**
     * 读取对象，过期的缓存会被删除并返回null
     */
    public Object getAsObject(String key) {
        return getAsObject(key, true);
    }

    /**
     * 读取对象
     *
     * @param key             缓存key
     * @param deleteIfExpired true：过期的缓存删除并返回null；false：过期的缓存照样返回
     */
    public synchronized Object getAsObject(String key, boolean deleteIfExpired) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        boolean expired = false;
        try {
            in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            long expireAt = in.readLong();
            expired = expireAt >= 0 && System.currentTimeMillis() > expireAt;
            if (expired && deleteIfExpired) {
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            // An unreadable entry (for example a class that changed) is dropped.
            e.printStackTrace();
            expired = true;
            return null;
        } finally {
            close(in);
            if (expired && deleteIfExpired) {
                file.delete();
            }
        }
    }

    private File newFile(String key) {
        // The file name is the key's MD5, so any key gives a safe and distinct name.
        return new File(cacheDir, MD5Util.string2MD5(key));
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
