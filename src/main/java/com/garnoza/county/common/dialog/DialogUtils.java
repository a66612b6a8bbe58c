package com.garnoza.county.common.dialog;

import android.content.Context;

/**
 * 提示框工具：创建并显示TipDialog / TipDialogOneButton
 */
public class DialogUtils {

    /**
     * 无标题、单按钮的提示框，可点返回键或外部取消
     */
    public static TipDialogOneButton showTipDialogOneButtonNoTitle(Context context, String content, String button,
                                                                   TipDialogOneButton.OnConfirmListener listener) {
        TipDialogOneButton dialog = new TipDialogOneButton(context, content, button, listener);
        dialog.show();
        return dialog;
    }

    /**
     * 无标题、单按钮的提示框，只能点按钮关闭
     */
    public static TipDialogOneButton showTipDialogOneButtonNoTitleNoCancelable(Context context, String content, String button,
                                                                               TipDialogOneButton.OnConfirmListener listener) {
        TipDialogOneButton dialog = new TipDialogOneButton(context, content, button, listener);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 无标题、两个按钮的提示框
     */
    public static TipDialog showTipDialogNoTitle(Context context, String content, String leftText, String rightText,
                                                 TipDialog.OnDialogBtnClickListener listener) {
        return showTipDialog(context, null, content, leftText, rightText, listener);
    }

    /**
     * 带标题、两个按钮的提示框
     */
    public static TipDialog showTipDialog(Context context, String title, String content, String leftText, String rightText,
                                          TipDialog.OnDialogBtnClickListener listener) {
        TipDialog dialog = new TipDialog(context, title, content, leftText, rightText, listener);
        dialog.show();
        return dialog;
    }
}
