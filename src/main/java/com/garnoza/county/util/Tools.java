/*
 * Static helpers for the UI and input checks: keyword highlighting in titles, phone, password and
 * ID number checks, showing and hiding the soft keyboard, cache folder paths, the device
 * ANDROID_ID and image URL building.
 */
package com.garnoza.county.util;

import android.content.Context;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.net.URLBuilder;

import java.io.File;
import java.util.regex.Pattern;

/**
 * 工具类：输入法、格式校验、缓存目录、设备标识
 */
public class Tools {

    /**
     * 标题中的关键字标红；关键字为空时原样显示
     */
    public static void setNewsTitle(Context context, TextView textView, String keyWord, String title) {
        title = AppUtils.parseNull(title);
        if (TextUtils.isEmpty(keyWord)) {
            textView.setText(title);
            return;
        }
        // Pattern.quote makes the keyword match literally, so characters such as '.' or '(' in it
        // are not read as regex syntax.
        SpannableStringBuilder builder = TextHighLight.matcherSearchContent(title, Pattern.quote(keyWord),
                context.getResources().getColor(R.color.search_key_tv));
        // A null result from the highlighter falls back to the plain title.
        if (builder == null) {
            textView.setText(title);
        } else {
            textView.setText(builder);
        }
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean verfyPhone(String phone) {
        // Surrounding spaces are trimmed before the check, so " 13800000000" still passes.
        return phone != null && phone.trim().matches("^1\\d{10}$");
    }

    /**
     * 密码：6-16位字母或数字
     */
    public static boolean verfyPwd(String pwd) {
        // Unlike the phone check, no trimming is done here, so a space makes the password fail.
        return pwd != null && pwd.matches("^[A-Za-z0-9]{6,16}$");
    }

    /**
     * 身份证号：15位数字，或18位（前17位数字，最后一位校验码0-9或X）且校验码正确
     */
    public static boolean checkIdNum(String idNum) {
        if (idNum == null) {
            return false;
        }
        // Upper-casing lets a lowercase x pass as the last character.
        idNum = idNum.trim().toUpperCase();
        // 15-digit numbers are accepted with no checksum.
        if (idNum.matches("^\\d{15}$")) {
            return true;
        }
        if (!idNum.matches("^\\d{17}[0-9X]$")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checkCodes = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNum.charAt(i) - '0') * weights[i];
        }
        // Example: a weighted sum of 178 gives 178 % 11 = 2, so the last character must be
        // checkCodes[2], 'X'.
        return checkCodes[sum % 11] == idNum.charAt(17);
    }

    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInputMethod(EditText editText) {
        // The field must be focusable and focused before showSoftInput, or the keyboard does not
        // appear.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Glide图片磁盘缓存目录
     */
    public static String getGlideCachePath(Context context) {
        // GlideCacheUtil deletes this folder when it clears the disk cache.
        return new File(context.getCacheDir(), "glide_cache").getAbsolutePath();
    }

    /**
     * 新闻内容缓存目录
     */
    public static String getNewContentPath(Context context) {
        return new File(context.getCacheDir(), "news_content").getAbsolutePath();
    }

    /**
     * 设备标识（ANDROID_ID），取不到时为""
     */
    public static String getPhoneSign(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return AppUtils.parseNull(androidId);
    }

    /**
     * 分享用的图片地址：服务器相对路径转成完整网址
     */
    public static String transition(String imagePath) {
        return URLBuilder.getImagePath(imagePath);
    }
}
