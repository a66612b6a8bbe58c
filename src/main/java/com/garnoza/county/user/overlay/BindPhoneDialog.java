/*
 * Shows a centred dialog that binds a phone number with a verification code and a password.
 * show(phone) opens it, at once asks the listener to send a code, and starts a 60-second countdown
 * that keeps the send button disabled. The button comes back when the countdown ends or when
 * sendVerifyError() is called, and dismiss cancels the timer. The confirm button checks both
 * fields locally and only then passes the phone, code and password to the listener.
 */
package com.garnoza.county.user.overlay;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.user.listenter.IBindPhoneListener;
import com.garnoza.county.util.Tools;

/**
 * 类名：BindPhoneDialog
 * 功能：绑定手机号（验证码和密码）
 */
public class BindPhoneDialog extends Dialog implements View.OnClickListener {

    private EditText ed_bind_verify_code; //验证码
    private EditText ed_bind_pwd; //密码
    private TextView tv_bind_verify_send; //发送验证码
    private TextView tv_bind_verfiy_hint; //绑定提示
    /**
     * Created once in init and reused for every send, so cancel and start always act on the same
     * countdown.
     */
    private PhoneNumberDownTimer phoneNumberDownTimer; //倒计时器

    /**
     * Set by show(phone) and reused for resends and for bindPhone; it is null until show(phone)
     * has run.
     */
    private String phone; //手机号码

    private Context context;
    private IBindPhoneListener iBindPhoneListener; //绑定手机号的接口

    public BindPhoneDialog(Context context, IBindPhoneListener iBindPhoneListener) {
        super(context, R.style.basebase_dialog_prompt);
        this.context = context;
        this.iBindPhoneListener = iBindPhoneListener;
        init();
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View conentView = inflater.inflate(R.layout.layout_bind_phone_pop, null);
        View vparent = (View) conentView.findViewById(R.id.ll_user_parent);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vparent.getLayoutParams();
        // Width is the shorter screen side, so the dialog keeps one width in both orientations:
        // 1080x2340 and 2340x1080 both give 1080 pixels.
        lp.width = Math.min(conentView.getResources().getDisplayMetrics().widthPixels, conentView.getResources().getDisplayMetrics().heightPixels);
        vparent.setLayoutParams(lp);
        setContentView(conentView);

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = Gravity.CENTER; //设置对话框位置垂直和水平均居中
        initView(conentView);

        // 60000 ms in total with a tick every 1000 ms, which drives the countdown shown on the
        // send button.
        phoneNumberDownTimer = new PhoneNumberDownTimer(60 * 1000, 1000);
    }

    private void initView(View conentView) {
        //验证码
        ed_bind_verify_code = (EditText) conentView.findViewById(R.id.ed_bind_verify_code);
        tv_bind_verify_send = (TextView) conentView.findViewById(R.id.tv_bind_verify_send);
        tv_bind_verify_send.setOnClickListener(this);
        //密码
        ed_bind_pwd = (EditText) conentView.findViewById(R.id.ed_bind_pwd);
        tv_bind_verfiy_hint = (TextView) conentView.findViewById(R.id.tv_bind_verfiy_hint);
        //取消
        Button btn_bind_cancel = (Button) conentView.findViewById(R.id.btn_bind_cancel);
        btn_bind_cancel.setOnClickListener(this);
        //确定
        Button btn_bind_confirm = (Button) conentView.findViewById(R.id.btn_bind_confirm);
        btn_bind_confirm.setOnClickListener(this);

    }

    /**
     * Called from outside when sending the code failed: it stops the countdown and re-enables the
     * send button at once instead of after 60 seconds. It does nothing while the dialog is hidden.
     */
    public void sendVerifyError() {
        if(isShowing()) {
            downTimerFinish();
        }
    }

    /**
     * The button is disabled before the listener is called, so a second tap cannot send another
     * request while the countdown runs; it stays disabled until downTimerFinish.
     */
    private void getVerification(String phone) {
        phoneNumberDownTimer.start();
        tv_bind_verify_send.setEnabled(false);
        if (iBindPhoneListener != null) {
            iBindPhoneListener.sendVerifyCode(phone);
        }
    }


    /**
     * Shared end state for a finished countdown and a reported send error. Cancelling first stops
     * a pending tick from overwriting the restored label.
     */
    private void downTimerFinish() {
        phoneNumberDownTimer.cancel();
        tv_bind_verify_send.setEnabled(true);
        tv_bind_verify_send.setText(context.getString(R.string.bind_verify_repeat1));
    }


    /**
     * super.show() comes first so isShowing() is already true for the timer callbacks and the
     * delayed focus check. A code is requested on every show, and the label set here is replaced
     * by the timer's ticks.
     */
    public void show(String phone) {
        super.show();
        this.phone = phone;
        getVerification(phone);
        ed_bind_verify_code.setText("");
        ed_bind_pwd.setText("");
        tv_bind_verify_send.setText(context.getString(R.string.bind_verify_repeat1));
        tv_bind_verfiy_hint.setText(context.getString(R.string.bind_send_verify, phone));
        showInput();
    }

    @Override
    public void dismiss() {
        // Runs on every close path, so the keyboard is hidden and the countdown stops rather than
        // running on after the dialog is gone.
        Tools.hideInputMethod(ed_bind_verify_code);
        stopDownTimer();
        super.dismiss();
    }

    public void showInput(){
        // The 500 ms delay lets the dialog window appear before focus and keyboard are requested;
        // the isShowing check skips this if the dialog was closed within that delay.
        ed_bind_verify_code.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isShowing()) {
                    ed_bind_verify_code.requestFocus();
                    Tools.showInputMethod(ed_bind_verify_code);
                }
            }
        }, 500);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_cancel:
                dismiss();
                break;
            case R.id.btn_bind_confirm: //提交数据
                // The listener is called only when submitVerify passes, and the dialog is not
                // dismissed here.
                if (submitVerify()) {
                    if (iBindPhoneListener != null) {
                        iBindPhoneListener.bindPhone(phone, ed_bind_verify_code.getText().toString(), ed_bind_pwd.getText().toString());
                    }
                }
                break;
            case R.id.tv_bind_verify_send:
                // Reachable only after the countdown ended or an error reset it, because the
                // button is disabled while counting.
                getVerification(phone);
                break;
        }
    }

    /**
     * 校验数据
     *
     * @return 验证码和密码是否有效
     */
    private boolean submitVerify() {

        String code = ed_bind_verify_code.getText().toString();
        // A code made only of spaces counts as empty: "  " trims to "" and shows the hint toast.
        if ("".equals(code) || "".equals(code.trim())) {
            DMG.showNoamlToast(context.getString(R.string.login_hint2));
            return false;
        }

        String pwd = ed_bind_pwd.getText().toString();
        if ("".equals(pwd) || "".equals(pwd.trim())) {
            DMG.showNoamlToast(context.getString(R.string.login_hint4));
            return false;
        }

        // Past the empty checks, the password must also pass Tools.verfyPwd. Each check shows its
        // own toast, and checking stops at the first failure.
        if (!Tools.verfyPwd(pwd)) {
            DMG.showNoamlToast(context.getString(R.string.login_hint5));
            return false;
        }

        return true;

    }


    /**
     * 计时器
     */
    private class PhoneNumberDownTimer extends CountDownTimer {
        public PhoneNumberDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * The label shows whole seconds left, rounded down: 59400 ms becomes 59.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (isShowing()) {
                tv_bind_verify_send.setText(context.getString(R.string.bind_verify_repeat, String.valueOf(millisUntilFinished / 1000)));
            }
        }

        @Override
        public void onFinish() {
            if (isShowing()) {
                downTimerFinish();
            }
        }
    }

    /**
     * Public so callers can stop the countdown without closing the dialog.
     */
    public void stopDownTimer(){
        if(phoneNumberDownTimer != null){
            phoneNumberDownTimer.cancel();
        }
    }

}
