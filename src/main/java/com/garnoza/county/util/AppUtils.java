/*
 * Static helpers for the view layer. They substitute display text for null or empty names and
 * parse numbers leniently to 0. They also shorten counts and times, join image URL lists with or
 * without the URLBuilder image host, and query connectivity. The rest convert dp and px, compare
 * dotted version strings, throttle repeated clicks and read the wlan0 MAC. Only isFastClick keeps
 * state: lastClickTime, shared by all callers.
 */
package com.garnoza.county.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.garnoza.county.net.URLBuilder;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 通用工具：空值处理、数字和列表转换、网络状态、尺寸换算
 */
public class AppUtils {

    /**
     * Time in ms of the last click isFastClick accepted. It is shared, so a tap on one button also
     * throttles a different button for 500 ms.
     */
    private static long lastClickTime;

    /**
     * null转为""
     */
    public static String parseNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * 名称为空时显示“未知”
     */
    public static String parseNameNull(String name) {
        return TextUtils.isEmpty(name) ? "未知" : name;
    }

    /**
     * 昵称为空时显示“匿名用户”
     */
    public static String parseNickName(String nickName) {
        return TextUtils.isEmpty(nickName) ? "匿名用户" : nickName;
    }

    /**
     * 作者（发布者）名为空时显示“匿名”
     */
    public static String parseAnchorName(String name) {
        return TextUtils.isEmpty(name) ? "匿名" : name;
    }

    /**
     * 字符串转int，不是数字时为0
     */
    public static int parseInt(String str) {
        try {
            // Input is trimmed, so " 12 " gives 12; values beyond int range also throw
            // NumberFormatException and give 0.
            return TextUtils.isEmpty(str) ? 0 : Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符串转long，不是数字时为0
     */
    public static long parseLong(String str) {
        try {
            return TextUtils.isEmpty(str) ? 0 : Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 超过max个字符时截断并加“...”
     */
    public static String subStr(String str, int max) {
        if (str == null) {
            return "";
        }
        // Example: subStr("abcdef", 4) gives "abcd...", so a cut result is max + 3 characters
        // long.
        return str.length() > max ? str.substring(0, max) + "..." : str;
    }

    /**
     * 数量显示：一万以上显示为“1.2万”
     */
    public static String conventNumber(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Truncates rather than rounds, to one decimal of 万. Examples: 12345 gives tenths 12 and
        // "1.2万"; 20000 gives tenths 20 and "2万"; 19999 gives "1.9万".
        long tenths = number / 1000;
        if (tenths % 10 == 0) {
            return tenths / 10 + "万";
        }
        return tenths / 10 + "." + tenths % 10 + "万";
    }

    /**
     * 时、分补足两位，如5转为"05"
     */
    public static String conventTime(int time) {
        // Adds one leading zero, so only 0 to 9 change: 5 becomes "05", 12 stays "12".
        return time < 10 ? "0" + time : String.valueOf(time);
    }

    /**
     * 列表用逗号连成一个字符串
     */
    public static String conventUrls(List<String> list) {
        return parseArrayToStr(list);
    }

    /**
     * 图片地址列表用逗号连成一个字符串，服务器图片去掉图片域名，只留相对路径
     */
    public static String conventUrls2(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            // The host prefix includes the trailing slash, so RES + "/a/b.jpg" becomes "a/b.jpg"
            // while URLs on other hosts stay whole. Empty entries are skipped so no empty items
            // appear between commas.
            String host = URLBuilder.RES + "/";
            for (String url : list) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                if (url.startsWith(host)) {
                    url = url.substring(host.length());
                }
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(url);
            }
        }
        return sb.toString();
    }

    /**
     * 图片显示地址：本地文件和完整网址不变，服务器相对路径加上图片域名
     */
    public static String conventImageUrl(String path) {
        // Checks run in order. Empty gives "", any "http" prefix (https too) is returned as is,
        // and an existing local file path is returned as is. Anything else is treated as a
        // server-relative path; the exists check touches the disk.
        if (TextUtils.isEmpty(path) || path.startsWith("http") || new File(path).exists()) {
            return parseNull(path);
        }
        return URLBuilder.getImagePath(path);
    }

    /**
     * 列表用逗号连成一个字符串，如[1,2,3]转为"1,2,3"
     */
    public static String parseArrayToStr(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String item : list) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /**
     * 第一张图片，没有时为""
     */
    public static String parseImage(List<String> images) {
        return getImage(images, 0);
    }

    /**
     * 第二张图片，没有时为""
     */
    public static String parseTwoImage(List<String> images) {
        return getImage(images, 1);
    }

    /**
     * 第三张图片，没有时为""
     */
    public static String parseThreeImage(List<String> images) {
        return getImage(images, 2);
    }

    private static String getImage(List<String> images, int index) {
        // A null list, an index past the end and a null entry all give "".
        if (images == null || images.size() <= index) {
            return "";
        }
        return parseNull(images.get(index));
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A null context, no ConnectivityManager or no active network all give false.
        return info != null && info.isConnected();
    }

    /**
     * 当前是否是WiFi网络
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 版本号newVersion是否比oldVersion新，按点分隔逐段比较数字，如"3.2.10"比"3.2.9"新
     */
    public static boolean isNewer(String newVersion, String oldVersion) {
        if (TextUtils.isEmpty(newVersion)) {
            return false;
        }
        if (TextUtils.isEmpty(oldVersion)) {
            return true;
        }
        // Example "3.2.10" vs "3.2.9": 3 equals 3, 2 equals 2, then 10 > 9 gives true. Missing
        // segments count as 0, so "3.2" vs "3.2.0" is equal and gives false. Non-numeric segments
        // parse to 0.
        String[] newParts = newVersion.trim().split("\\.");
        String[] oldParts = oldVersion.trim().split("\\.");
        int length = Math.max(newParts.length, oldParts.length);
        for (int i = 0; i < length; i++) {
            int n = i < newParts.length ? parseInt(newParts[i]) : 0;
            int o = i < oldParts.length ? parseInt(oldParts[i]) : 0;
            if (n != o) {
                return n > o;
            }
        }
        return false;
    }

    /**
     * 是否连续点击：距上次点击不到500毫秒时为true
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A rejected click leaves lastClickTime unchanged, so a stream of taps is measured from
        // the last accepted one.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * WiFi网卡（wlan0）的MAC地址，取不到时为""
     */
    public static String getMacAddress() {
        try {
            // Only the interface named wlan0 is read. If it is absent, it has no hardware address,
            // or listing throws, the result is "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(":");
                    }
                    // Each byte becomes two uppercase hex digits, joined with colons.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
