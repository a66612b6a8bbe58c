package com.garnoza.county.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.garnoza.county.R;

/**
 * 加载中提示框：一个转圈和“加载中…”文字
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context, R.style.SharedProgressHUD);
        setContentView(R.layout.shared_dialog_progress_hud);
        setCanceledOnTouchOutside(false);
    }

    public static ProgressHUD show(Context context) {
        return show(context, false);
    }

    /**
     * 显示并返回提示框，之后用dismiss()关闭
     *
     * @param cancelable 能否用返回键取消
     */
    public static ProgressHUD show(Context context, boolean cancelable) {
        ProgressHUD progressHUD = new ProgressHUD(context);
        progressHUD.setCancelable(cancelable);
        progressHUD.show();
        return progressHUD;
    }
}
