package com.garnoza.county.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnoza.county.R;

/**
 * 单按钮提示框：提示内容和一个确认按钮。点击按钮先关闭对话框，再回调监听（可为null）。
 */
public class TipDialogOneButton extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
    }

    private String content;
    private String buttonText;
    private OnConfirmListener listener;

    public TipDialogOneButton(Context context, String content, String buttonText, OnConfirmListener listener) {
        super(context, R.style.SharedTipDialog);
        this.content = content;
        this.buttonText = buttonText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_dialog_tip_one_button);
        ((TextView) findViewById(R.id.shared_tip_content)).setText(content);
        TextView confirm = (TextView) findViewById(R.id.shared_tip_confirm);
        confirm.setText(buttonText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm(TipDialogOneButton.this);
                }
            }
        });
    }
}
