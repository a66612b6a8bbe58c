/*
 * Resizes an activity's content view to the visible window height while the soft keyboard is open.
 * assistActivity registers a global-layout listener on the first child of android.R.id.content. On
 * each layout pass the listener compares the bottom of the visible display frame with the last
 * value seen. Only when that value changes does it set the child's height to the visible height,
 * or back to MATCH_PARENT. Call it after setContentView, because the content frame must already
 * have a child.
 */
package com.garnoza.county.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏（或透明状态栏）页面弹出软键盘时，adjustResize不生效（Android issue 5497）。
 * 监听布局变化，把内容视图的高度设为可见区域的高度，让输入框不被键盘挡住。
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always counts as a change.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            // The root view's height stands for the full height with no keyboard.
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: root 1920 px, visible bottom 1100 gives a difference of 820, more than 480,
            // so the height becomes 1100. A difference of 72 is below 480 and restores
            // MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 键盘弹出：内容高度减去键盘高度
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            // Recording the handled value makes the layout pass triggered by requestLayout see no
            // change, so it does not resize again.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge is used, not the height, because it marks the y where the hidden part
        // begins, whatever the frame's top is.
        return r.bottom;
    }
}
