/*
 * Single-screen password reset inside a fragment: the send button checks the phone number,
 * disables itself and asks the presenter for a code. Once the code is sent, a 60-second countdown
 * runs on that button; when it ends or the request fails, the button is re-enabled. The submit
 * button checks phone, code and password in order and hands all three to the presenter. On
 * success, the fragment shows a toast and closes its host activity.
 */
package com.garnoza.county.login.view;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.login.listener.ForgetListener;
import com.garnoza.county.login.presenter.ForgetPresenter;
import com.garnoza.county.util.Tools;

public class ForgetPwdFragment extends BaseMvpFragment<ForgetPresenter> implements ForgetListener, View.OnClickListener
{

    private static final String TAG = ForgetPwdFragment.class.getSimpleName();
    @BindView(R.id.et_bind_phone)
    EditText et_bind_phone;

    @BindView(R.id.ed_bind_verify_code)
    EditText ed_bind_verify_code;

    @BindView(R.id.tv_bind_verify_send)
    TextView tv_bind_verify_send;

    @BindView(R.id.et_user_pwd)
    EditText et_user_pwd;

    /**
     * Created in initData but started only by succeedCode, so it is not running while a code
     * request is still pending.
     */
    private PhoneNumberDownTimer  phoneNumberDownTimer;
    private ProgressHUD progressHUD;

    public static ForgetPwdFragment newInstance()
    {
        ForgetPwdFragment fragment = new ForgetPwdFragment();
        return fragment;
    }

    /**
     * 加载视图布局
     */
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container)
    {
        // Inflated without a parent, so the layout is not attached to the container here.
        return inflater.inflate(R.layout.fragment_forget_pwd, null);
    }

    @Override
    protected void initView()
    {
        ButterKnife.bind(this, rootView);
        // The submit button has no bound field, so it is looked up in rootView directly; this has
        // to come after rootView exists.
        TextView tv_forget_submit = (TextView) rootView.findViewById(R.id.tv_forget_submit);
        tv_forget_submit.setOnClickListener(this);
        tv_bind_verify_send.setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        // Sixty seconds with one-second ticks; construction alone does not start the countdown.
        phoneNumberDownTimer = new PhoneNumberDownTimer(60 * 1000, 1000);
    }

    @Override
    protected void setListener()
    {
    }

    @Override
    protected ForgetPresenter createPresenter()
    {
        // The host activity supplies the context, and the fragment receives the listener
        // callbacks.
        return new ForgetPresenter(getActivity(), this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_bind_verify_send:
                // verify already shows the toast for an empty or malformed number, so nothing else
                // is needed on failure.
                if (verify(et_bind_phone.getText().toString()))
                {
                    getVerification(et_bind_phone.getText().toString());
                }
                break;
            case R.id.tv_forget_submit:
                if (submitVerify())
                {
                    submit();
                }
                break;
        }
    }

    private void getVerification(String phone)
    {
        // The button is disabled before the request so repeated taps cannot send twice; only
        // downTimerFinish turns it back on.
        tv_bind_verify_send.setEnabled(false);
        mvpPresenter.sendVerifyCode(phone);
    }

    private void submit()
    {
        // The fields are read again here rather than reusing the values submitVerify checked; both
        // run in the same click, so they match.
        String phone = et_bind_phone.getText().toString();
        String verifyCode = ed_bind_verify_code.getText().toString();
        String pwd = et_user_pwd.getText().toString();
        mvpPresenter.submit(phone, verifyCode, pwd);
    }

    /**
     * Stops at the first failed check and shows one toast. For example, a valid phone with an
     * empty code shows login_hint2, and the password is never checked.
     */
    private boolean submitVerify()
    {
        boolean result = false;
        String phone = et_bind_phone.getText().toString();
        if (verify(phone))
        {
            //验证码
            String verifyCode = ed_bind_verify_code.getText().toString();
            // The trim check also rejects input made only of spaces, such as "   ".
            if (!"".equals(verifyCode) && !"".equals(verifyCode.trim()))
            {
                //密码
                String pwd = et_user_pwd.getText().toString();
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
        }
        return result;
    }

    private boolean verify(String phone)
    {
        boolean result = false;
        // An empty or blank number shows bind_phone_hint; a non-blank number that Tools.verfyPhone
        // rejects shows bind_phone_hint2.
        if (!"".equals(phone) && !"".equals(phone.trim()))
        {
            if (Tools.verfyPhone(phone))
            {
                result = true;
            } else {
                DMG.showNoamlToast(getString(R.string.bind_phone_hint2));
                //输入手机号不合格式
            }
        } else {
            DMG.showNoamlToast(getString(R.string.bind_phone_hint));
        }
        return result;
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancelling stops ticks from writing to the button after the fragment is gone.
        if (phoneNumberDownTimer != null)
        {
            phoneNumberDownTimer.cancel();
        }
    }

    @Override
    public void showProgress()
    {
        if (!isFinishing())
        {
            progressHUD = ProgressHUD.show(mContext, true);
        }
    }

    @Override
    public void hideProgress()
    {
        if (!isFinishing() && progressHUD != null)
        {
            progressHUD.dismiss();
        }
    }

    @Override
    public void succeedCode()
    {
        if (!isFinishing())
        {
            DMG.showNoamlToast(getString(R.string.login_hint3));
            // The countdown starts only after the presenter reports success; the button disabled
            // in getVerification stays off until it ends.
            phoneNumberDownTimer.start();
        }
    }

    @Override
    public void errorCode()
    {
        if (!isFinishing())
        {
            // After a failure, the button is re-enabled with its repeat text so a new code can be
            // requested.
            downTimerFinish();
        }

    }

    @Override
    public void submitSuccess()
    {
        if (!isFinishing())
        {
            DMG.showNoamlToast(getString(R.string.news_hint2));
            // mContext is the host activity, so the whole screen closes, not just the fragment.
            mContext.finish();
        }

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
            if (!isFinishing())
            {
                // Shows whole seconds remaining; for example, 42 800 ms becomes 42 through integer
                // division.
                tv_bind_verify_send.setText(getString(R.string.bind_verify_repeat, String.valueOf(millisUntilFinished / 1000)));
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
        // Cancelling stops a countdown still running when errorCode calls this; the button then
        // becomes usable again.
        phoneNumberDownTimer.cancel();
        tv_bind_verify_send.setEnabled(true);
        tv_bind_verify_send.setText(getString(R.string.bind_verify_repeat1));
    }
}
