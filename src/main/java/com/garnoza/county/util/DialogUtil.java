/*
 * Builds a bottom-anchored, full-width publish dialog through SimpleDialog's builder; it is
 * already showing when returned, so callers only wire its buttons and dismiss it.
 */
package com.garnoza.county.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.garnoza.county.R;

/**
 * 底部输入框对话框
 */
public class DialogUtil {

    /**
     * 显示发表评论的输入框（屏幕底部、全宽）。布局中view_input是输入框，view_cancle、view_ok是取消和发送，
     * 调用方通过SimpleDialog.getChildById取得并设置点击事件。
     */
    public static Dialog showNdPublish(Context context) {
        SimpleDialog dialog = new SimpleDialog.Builder()
                .setLayoutId(R.layout.shared_dialog_publish)
                .setFullScreen(true)
                .setGravity(Gravity.BOTTOM)
                .setTouchCancle(true)
                .build(context);
        dialog.show();
        return dialog;
    }
}
