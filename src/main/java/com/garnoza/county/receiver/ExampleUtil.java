/*
 * Shows a short Toast from any thread by posting the call to a Handler on the main looper. The
 * toast appears when the main thread runs the posted task, not during the call.
 */
package com.garnoza.county.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 推送相关的小工具
 */
public class ExampleUtil {

    /**
     * 在主线程弹出短提示，可在任意线程调用
     */
    public static void showToast(final String toast, final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
