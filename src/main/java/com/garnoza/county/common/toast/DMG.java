/*
 * Static helpers that show short messages either as a CustomToast or as a system Toast, using the
 * application instance as context. The showToast variants show nothing directly. They post a
 * message after a delay to a Handler on the main looper, and handleMessage builds the toast there,
 * so they can be called from any thread. Pending plain messages are dropped before each post, so
 * rapid calls collapse into the last one.
 */
package com.garnoza.county.common.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.common.log.StarLog;

public class DMG {
    private static Handler handler = new Handler(BaseApplication.instance.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Both the logging and the switch read msg.obj; any exception, including one from a
            // null obj, is caught below, so a bad message cannot crash the main thread.
            if (msg.obj != null)
                StarLog.d("toast", "msg:" + msg.obj.toString());
            try {

                switch (msg.what) {
                    // what 0 is a plain toast; what 1 is a toast whose background color resource
                    // is carried in arg1.
                    case 0:
                        showCustomToast(BaseApplication.instance, msg.obj.toString(), CustomToast.LENGTH_SHORT);
                        break;
                    case 1:
                        int color=msg.arg1;
                        showCustomToast(BaseApplication.instance, msg.obj.toString(), CustomToast.LENGTH_SHORT,color);
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    };

    public static void showCustomToast(Context context, String toastContent, int duration) {
        CustomToast.makeText(context, toastContent, duration).setAnimation(R.style.Toast).show();
    }
    private static void showCustomToast(Context context, String toastContent, int duration,int color) {
        CustomToast ct=CustomToast.makeText(context, toastContent, duration).setAnimation(R.style.Toast);
        ct.show();
        // The background is applied after show because the view and its bg container are inflated
        // only inside show.
        ct.setToastBg(color);
    }
    /**
     * Uses the system Toast with a custom layout placed at the top, y pixels down; length goes to
     * Toast.setDuration, so it is read as one of Toast's length constants.
     */
    public static void showSepcialToast(final String msg, final int length, final int y) {
        final Toast toast = new Toast(BaseApplication.instance);
        View v = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.layout_custom_special_toast, null);
        TextView toast_text= (TextView) v.findViewById(R.id.toast_text);
        toast_text.setText(msg);
         toast.setDuration(length);
        toast.setView(v);
        toast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0, y);
        toast.show();
    }
    public static void showToast(final String msg) {
        if (!TextUtils.isEmpty(msg) && BaseApplication.instance != null) {
            // Dropping pending what 0 messages debounces calls: showToast("a") followed by
            // showToast("b") 100 ms later leaves only "b", shown 200 ms after the second call.
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            handler.sendMessageDelayed(handler.obtainMessage(0, msg), 200);
        }
    }

    public static void showToast(final String msg, int millis) {
        if (!TextUtils.isEmpty(msg) && BaseApplication.instance != null) {
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            // millis is the delay before the toast appears, not how long it stays; the display
            // time is still LENGTH_SHORT.
            handler.sendMessageDelayed(handler.obtainMessage(0, msg), millis);
        }
    }
    public static void showToast(final String msg, int millis,int colorId) {
        if (!TextUtils.isEmpty(msg) && BaseApplication.instance != null) {
            // Only pending plain messages are removed; earlier colored messages with what 1 stay
            // queued.
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            Message m=handler.obtainMessage(1, msg);
            m.arg1= colorId;
            handler.sendMessageDelayed(m, millis);
        }
    }
    /**
     * Calls Toast directly on the current thread instead of going through the Handler.
     */
    public static void showNoamlToast(String text) {
        Toast.makeText(BaseApplication.instance,text,Toast.LENGTH_SHORT).show();
    }
    public static void showNoamlToastLong(String text) {
        Toast.makeText(BaseApplication.instance,text,Toast.LENGTH_LONG).show();
    }
}
