/*
 * A PopupWindow built through a fluent Builder. create inflates the layout and hands it to
 * ViewInterface to wire its children. It then measures the view against the screen and sizes the
 * popup from that measurement before it is shown. create also sets the host window's dim level,
 * and the overridden dismiss resets it to 1.0. Dimming applies only when the context is an
 * Activity.
 */
package com.garnoza.county.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗：Builder设置布局、动画、背景变暗程度、宽高和子View的初始化回调
 */
public class CommonPopupWindow extends PopupWindow {

    /**
     * 弹窗布局创建后回调，在这里设置子View的内容和点击事件
     */
    public interface ViewInterface {
        /**
         * Called once from create, after setContentView and before measuring, so content set here
         * changes the measured size; layoutResId lets one callback serve several layouts.
         */
        void getChildView(View view, int layoutResId);
    }

    /**
     * Used only for dimming; any context that is not an Activity leaves the window unchanged.
     */
    private Context context;

    private CommonPopupWindow(Context context) {
        this.context = context;
    }

    @Override
    public void dismiss() {
        // Runs whenever dismiss is called, so the window is restored however the popup closes.
        super.dismiss();
        // 恢复背景亮度
        setBackGroundLevel(1.0f);
    }

    private void setBackGroundLevel(float level) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The level becomes the host window's alpha. Only exactly 1.0f clears FLAG_DIM_BEHIND;
            // any other value sets it.
            params.alpha = level;
            if (level == 1.0f) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setAttributes(params);
        }
    }

    public static class Builder {
        private Context context;
        private int layoutResId;
        /**
         * -1 means no animation style is set, so PopupWindow's default applies.
         */
        private int animationStyle = -1;
        private float backGroundLevel = 1.0f;
        /**
         * Either a ViewGroup.LayoutParams constant or a size in pixels; measureSpec turns each
         * into a measure spec.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private ViewInterface viewInterface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /**
         * 弹出时背景的亮度，0.0-1.0，1.0为不变暗
         */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.viewInterface = listener;
            return this;
        }

        /**
         * 创建弹窗。内容先按给定宽高测量，所以create之后getWidth/getHeight是测量出的像素值，
         * 可用来计算显示位置。背景变暗在create时生效，dismiss时恢复。
         */
        public CommonPopupWindow create() {
            final CommonPopupWindow popupWindow = new CommonPopupWindow(context);
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            popupWindow.setContentView(view);
            if (viewInterface != null) {
                viewInterface.getChildView(view, layoutResId);
            }
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            // Example on a 1080 px wide screen: WRAP_CONTENT measures AT_MOST 1080, so content can
            // grow up to the screen width, while 600 measures EXACTLY 600.
            view.measure(measureSpec(width, screenWidth), measureSpec(height, screenHeight));
            // MATCH_PARENT must become the screen size here, because PopupWindow is given real
            // pixel sizes taken from the measurement.
            popupWindow.setWidth(width == ViewGroup.LayoutParams.MATCH_PARENT ? screenWidth : view.getMeasuredWidth());
            popupWindow.setHeight(height == ViewGroup.LayoutParams.MATCH_PARENT ? screenHeight : view.getMeasuredHeight());
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            // A non-null background lets the popup handle outside taps and the back key on older
            // platform versions; the color is fully transparent.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackGroundLevel(backGroundLevel);
            return popupWindow;
        }

        private static int measureSpec(int size, int screenSize) {
            if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
                return View.MeasureSpec.makeMeasureSpec(screenSize, View.MeasureSpec.EXACTLY);
            } else if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
                return View.MeasureSpec.makeMeasureSpec(screenSize, View.MeasureSpec.AT_MOST);
            }
            // A fixed size is passed as is and is not limited to the screen size.
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
    }
}
