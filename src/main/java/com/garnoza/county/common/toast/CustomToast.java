/*
 * Shows a toast-like message as a full-width view added at the top of the screen through
 * WindowManager, so the app controls its look, animation and lifetime rather than the system
 * Toast. makeText creates an instance and sets its text and duration, after which setters may
 * change the animation or the view. show then attaches the view and schedules its removal on a
 * Handler after the duration in milliseconds. Each instance tracks only its own view, so
 * removeView and the timer never touch other toasts. setToastBg has an effect only after show has
 * inflated the default layout.
 */
package com.garnoza.county.common.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseApplication;

/**
 * 自定义Toast
 *
 */
public class CustomToast {
    /**
     * Durations are milliseconds passed straight to postDelayed; for example, LENGTH_SHORT removes
     * the view 2000 ms after show.
     */
    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 3500;
    private WindowManager mWindowManager;
    private Context mContext;
    private Handler mHandler;
    private int animStyleId =android.R.style.Animation_Toast ;
    /**时长*/
    private int duration = 0;
    /**
     * 弹出内容
     */
    private String mToastContent = "";
    /**
     * 弹出内容的view
     */
    private View toastView;
    private WindowManager.LayoutParams mWindowParams;
     private RelativeLayout bg;
    private CustomToast(Context context) {
        // Keeping the application context means the toast does not hold an Activity alive; the
        // given context is used only if no application context is returned.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }

        mContext = appContext;
        mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

        init();
    }

    private void init() {
        mWindowParams = new WindowManager.LayoutParams();
        // The window can neither gain focus nor take touches, so input keeps going to the screen
        // underneath; it also keeps the screen on while shown.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mWindowParams.alpha = 1.0f;
        mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.gravity = Gravity.TOP|Gravity.FILL_HORIZONTAL;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mWindowParams.packageName = mContext.getPackageName();
        mWindowParams.windowAnimations = animStyleId;
        mWindowParams.y =0;
    }

    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            removeView();
        }
    };

    /**
     * Inflates the built-in layout, fills its text with the current content and keeps the
     * background container in bg for setToastBg; content set after this point does not appear in
     * the view already built.
     */
    private View getDefaultToastView() {
        View toastRoot = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_toast, null);
        TextView text = (TextView) toastRoot.findViewById(R.id.toast_text);
        text.setText(mToastContent);
        text.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL);
        text.setFocusable(false);
        text.setClickable(false);
        text.setFocusableInTouchMode(false);
        text.setTextColor(Color.WHITE);
        bg= (RelativeLayout) toastRoot.findViewById(R.id.toast);
        return toastRoot;
    }

    public static CustomToast makeText(Context context, int resId,
                                       int duration) {
        CustomToast customToast = new CustomToast(context);
        customToast.setDuration(duration);
        customToast.setContent(context.getString(resId));
        return customToast;
    }

    public static CustomToast makeText(Context context, String content,
                                       int duration) {
        CustomToast customToast = new CustomToast(context);
        customToast.setDuration(duration);
        customToast.setContent(content);
        return customToast;
    }

    public void removeView() {
        // The parent check removes the view only while it is attached, so repeated calls and the
        // timer do not fail; show sets mHandler before any view is attached, so it is non-null
        // here.
        if (toastView != null && toastView.getParent() != null) {
            // 从windowManager中移除
            mWindowManager.removeView(toastView);
            // 取消Runnable
            mHandler.removeCallbacks(timerRunnable);
        }
    }

    /**
     * Call this before show, because the window parameters are read only when the view is added.
     */
    public CustomToast setAnimation(int animStyleId) {
        this.animStyleId=animStyleId;
        mWindowParams.windowAnimations =this.animStyleId;
        return this;
    }

    public CustomToast setContent(String content) {
        mToastContent = content;
        return this;
    }

    public CustomToast setDuration(int duration) {
        this.duration = duration;

        return this;
    }

    /**
     * 设置自定义的view
     */
    public CustomToast setView(View view) {
        // A view set here replaces the default layout, and setToastBg then does nothing because bg
        // stays null.
        toastView = view;
        return this;
    }

    /**
     * Any earlier attachment of this instance's view is removed first, so the same view is never
     * added twice. A view supplied through setView is used as is; otherwise the default one is
     * inflated once and reused on later calls.
     */
    public void show() {
        removeView();
        if (toastView == null) {
            toastView = getDefaultToastView();
        }
        // Resolves TOP and FILL_HORIZONTAL against the view's layout direction, so the window
        // manager receives an absolute gravity.
        mWindowParams.gravity = GravityCompat.getAbsoluteGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL,
                ViewCompat.getLayoutDirection(toastView));

        removeView();
        mWindowManager.addView(toastView, mWindowParams);

        if (mHandler == null) {
            // Created on the first show, this Handler binds to the calling thread's Looper, so
            // show must run on a thread that has one; the timed removal also runs on that thread.
            mHandler = new Handler();
        }
        // A duration of zero or less schedules no removal, so the view stays until removeView is
        // called.
        if (duration > 0) {
            mHandler.postDelayed(timerRunnable, duration);
        }
    }
    public void setToastBg(int color){
        // The argument is a color resource id, resolved through the application's resources; bg is
        // set only once the default view exists, so calling this before show changes nothing.
        if (bg!=null)
            bg.setBackgroundColor(BaseApplication.instance.getResources().getColor(color));
    }
}
