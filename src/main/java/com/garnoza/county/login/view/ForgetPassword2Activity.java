/*
 * Second step of the password reset: it takes the phone number from the launching intent and, when
 * one is present, starts a 60-second countdown on the send-code label. It also shows and hides a
 * progress overlay and reacts to the code-request results that ForgetListener reports. The
 * countdown timer is shared by initData, errorCode and onDestroy: it ticks the remaining seconds
 * into the label, and when it finishes or a code request fails, the label is re-enabled with its
 * repeat text.
 */
package com.garnoza.county.login.view;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.SwipeBackMvpActivityBase;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.login.listener.ForgetListener;
import com.garnoza.county.login.presenter.ForgetPresenter;
import com.garnoza.county.util.Tools;

/**
 * 忘记密码(第二步)
 */

public class ForgetPassword2Activity extends SwipeBackMvpActivityBase<ForgetPresenter> implements ForgetListener, View.OnClickListener {

    @BindView(R.id.login_back)
    ImageView login_back;
    @BindView(R.id.login_close)
    ImageView login_close;
    @BindView(R.id.et_forget_code)
    EditText  et_forget_code;
    @BindView(R.id.tv_forget_send_code)
    TextView  tv_forget_send_code;
    @BindView(R.id.et_forget_pwd)
    EditText  et_forget_pwd;
    @BindView(R.id.tv_forget_submit)
    TextView  tv_forget_submit;

    /**
     * Holds the overlay from the most recent showProgress so hideProgress can dismiss it; it is
     * null until the first showProgress.
     */
    private ProgressHUD progressHUD;

    /**
     * Read from the "phone" intent extra; it is null when the activity was started without that
     * extra.
     */
    private String phone;

    @Override
    protected ForgetPresenter createPresenter()
    {
        // The activity is both the context and the listener that receives the presenter's
        // callbacks.
        return new ForgetPresenter(this, this);
    }

    @Override
    public int setViewLayout()
    {
        return R.layout.activity_forget2;
    }

    @Override
    public void initBindView()
    {
        // Binding must come first, because the view fields stay null until ButterKnife fills them
        // and the lines below dereference them.
        ButterKnife.bind(this);
        login_back.setOnClickListener(this);
        login_close.setOnClickListener(this);
        tv_forget_send_code.setOnClickListener(this);
        // Starts disabled; only downTimerFinish enables it again, so it stays off until the
        // countdown ends or errorCode runs.
        tv_forget_send_code.setEnabled(false);
        tv_forget_submit.setOnClickListener(this);
    }

    @Override
    public void initData()
    {
        // Without the extra, no timer is created and phoneNumberDownTimer stays null, which is why
        // onDestroy checks it.
        phone = getIntent().getStringExtra("phone");
        if (phone != null)
        {
            sendVerfiyCode();
        }
    }

    @Override
    public void onClick(View v)
    {
    }

    private void sendVerfiyCode()
    {
        // 60 000 ms in total with a tick every 1 000 ms, so the label counts down through roughly
        // sixty seconds.
        phoneNumberDownTimer = new PhoneNumberDownTimer(60 * 1000, 1000);
        phoneNumberDownTimer.start();
    }

    @Override
    public void showProgress()
    {
        // Skips creating the overlay once the activity is finishing, since there is no screen left
        // to show it on.
        if (!isFinishing())
        {
            progressHUD = ProgressHUD.show(this, false);
        }
    }

    @Override
    public void hideProgress()
    {
        // hideProgress can arrive before any showProgress; the null check covers that case.
        if (!isFinishing() && progressHUD != null)
        {
            progressHUD.dismiss();
        }
    }

    /**
     * Created only by sendVerfiyCode; onTick, onFinish, downTimerFinish and onDestroy all work on
     * this one instance.
     */
    private PhoneNumberDownTimer phoneNumberDownTimer;

    @Override
    public void succeedCode()
    {
    }

    @Override
    public void errorCode()
    {
        // A failed code request ends the countdown early so the user can ask for a new code right
        // away.
        if (!isFinishing())
        {
            downTimerFinish();
        }
    }

    @Override
    public void submitSuccess()
    {
    }


    private boolean submitVerify()
    {
        boolean result = false;
        if (!"".equals(phone) && !"".equals(phone.trim()))
        {
            //验证码
            String verifyCode = et_forget_code.getText().toString();
            if (!"".equals(verifyCode) && !"".equals(verifyCode.trim()))
            {
                //密码
                String pwd = et_forget_pwd.getText().toString();
                if (!"".equals(pwd) && !"".equals(pwd.trim()))
                {
                    if (Tools.verfyPwd(pwd))
                    {
                        result = true;
                    } else {
                        DMG.showNoamlToast(getString(R.string.login_hint5));
                        //密码格式不对
                    }
                } else {
                    DMG.showNoamlToast(getString(R.string.login_hint4));
                    //请输入密码
                }
            } else {
                DMG.showNoamlToast(getString(R.string.login_hint2));
                //验证码为空
            }
        } else {
            DMG.showNoamlToast(getString(R.string.bind_phone_hint));
            //手机号为空
        }
        return result;
    }

    private class PhoneNumberDownTimer extends CountDownTimer
    {

        public PhoneNumberDownTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Integer division truncates: with 59 400 ms left, 59 400 / 1000 = 59, and the string
            // resource formats that as the label text.
            if (!isFinishing())
            {
                tv_forget_send_code.setText(mContext.getString(R.string.bind_verify_repeat, String.valueOf(millisUntilFinished / 1000)));
            }
        }

        @Override
        public void onFinish()
        {
            if (!isFinishing())
            {
                downTimerFinish();
            }
        }
    }

    private void downTimerFinish()
    {
        // Cancelling matters when this runs from errorCode in the middle of a countdown; when it
        // runs from onFinish, the timer has already stopped.
        phoneNumberDownTimer.cancel();
        tv_forget_send_code.setEnabled(true);
        tv_forget_send_code.setText(mContext.getString(R.string.bind_verify_repeat1));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The timer exists only if initData found a phone extra; cancelling it stops further ticks
        // from writing to a destroyed screen.
        if (phoneNumberDownTimer != null)
        {
            phoneNumberDownTimer.cancel();
        }
    }


}
