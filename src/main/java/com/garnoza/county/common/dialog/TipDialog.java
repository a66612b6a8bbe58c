package com.garnoza.county.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnoza.county.R;

/**
 * 提示框：可选标题、提示内容、左右两个按钮。点击任一按钮先关闭对话框，再回调监听。
 */
public class TipDialog extends Dialog implements View.OnClickListener {

    public interface OnDialogBtnClickListener {
        void onLeftBtnClicked(TipDialog tipDialog);

        void onRightBtnClicked(TipDialog tipDialog);
    }

    private String title;
    private String content;
    private String leftText;
    private String rightText;
    private OnDialogBtnClickListener listener;

    public TipDialog(Context context, String title, String content, String leftText, String rightText,
                     OnDialogBtnClickListener listener) {
        super(context, R.style.SharedTipDialog);
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_dialog_tip);
        TextView tvTitle = (TextView) findViewById(R.id.shared_tip_title);
        // No title: only the message is shown, as in the ...NoTitle calls.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.shared_tip_content)).setText(content);
        TextView tvLeft = (TextView) findViewById(R.id.shared_tip_left);
        TextView tvRight = (TextView) findViewById(R.id.shared_tip_right);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.shared_tip_left) {
            listener.onLeftBtnClicked(this);
        } else {
            listener.onRightBtnClicked(this);
        }
    }
}
