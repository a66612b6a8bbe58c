/*
 * Lets a user whose phone number is on record set a new password. The phone is shown from the
 * stored user info, a verification code is requested for it, and the code plus new password go to
 * UpdatePwdPresenter. Requesting a code starts a 60-second countdown that disables the send
 * button; the button returns when the countdown ends or the presenter reports a code error through
 * errorCode. Form checks run in a fixed order and stop at the first failure with a toast, and a
 * successful submit closes the host screen.
 */
package com.garnoza.county.user.view;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IUpdatePwdView;
import com.garnoza.county.user.presenter.UpdatePwdPresenter;
import com.garnoza.county.util.Tools;

public class UpdatePwdFragment extends BaseMvpFragment<UpdatePwdPresenter> implements IUpdatePwdView, View.OnClickListener {

    private static final String TAG = UpdatePwdFragment.class.getSimpleName();

    public static UpdatePwdFragment newInstance() {
        UpdatePwdFragment fragment = new UpdatePwdFragment();
        return fragment;
    }

    @BindView(R.id.tv_bind_phone)
    TextView tv_bind_phone;
    @BindView(R.id.ed_bind_verify_code)
    EditText ed_bind_verify_code;
    @BindView(R.id.tv_bind_verify_send)
    TextView tv_bind_verify_send;
    @BindView(R.id.et_user_pwd)
    EditText et_user_pwd;
    @BindView(R.id.et_user_pwd2)
    EditText et_user_pwd2;


    private ProgressHUD progressHUD;
    /**
     * Created once in initData, restarted for each code request and cancelled in onDestroy.
     */
    private PhoneNumberDownTimer phoneNumberDownTimer;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_update_pwd, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        Button bt_bind_phone_next = (Button) rootView.findViewById(R.id.bt_bind_phone_next);
        bt_bind_phone_next.setOnClickListener(this);

        tv_bind_verify_send.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The phone comes from the logged-in user's info, so this screen needs that info to be
        // present.
        tv_bind_phone.setText(UserManager.getInstance().getUserInfo().phone);
        // 60,000 ms with 1,000 ms ticks gives about sixty one-second updates of the send button's
        // text.
        phoneNumberDownTimer = new PhoneNumberDownTimer(60000, 1000);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected UpdatePwdPresenter createPresenter() {
        return new UpdatePwdPresenter(getActivity(), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_bind_phone_next:
                if (submitVerify()) {
                    submit();
                }
                break;
            case R.id.tv_bind_verify_send:
                // The phone is checked with verify before each request even though it is read from
                // a label.
                if (verify(tv_bind_phone.getText().toString())) {
                    getVerification(tv_bind_phone.getText().toString());
                }
                break;
        }
    }

    private void getVerification(String phone) {
        // The countdown starts and the button is disabled before the request goes out, so repeated
        // taps cannot send a second request while the first is pending.
        phoneNumberDownTimer.start();
        tv_bind_verify_send.setEnabled(false);
        mvpPresenter.sendVerifyCode(phone);
    }

    private void submit() {
        String phone = tv_bind_phone.getText().toString();
        String verifyCode = ed_bind_verify_code.getText().toString();
        String pwd = et_user_pwd.getText().toString();
        // Only the first password is sent; the confirmation field serves just to check that both
        // entries match. Values are sent as typed, without trimming.
        mvpPresenter.submit(phone, verifyCode, pwd);
    }


    /**
     * Checks run in order: phone, code non-blank, password non-blank, password passes
     * Tools.verfyPwd, confirmation non-blank, confirmation equal to password. For example, a valid
     * phone, code and password with a blank confirmation stops at the tv_54 toast and returns
     * false.
     */
    private boolean submitVerify() {
        boolean result = false;
        String phone = tv_bind_phone.getText().toString();
        if (verify(phone)) {
            String code = ed_bind_verify_code.getText().toString();
            // Blank means empty or only whitespace, so a code of three spaces is rejected.
            if (!"".equals(code) && !"".equals(code.trim())) {
                String pwd = et_user_pwd.getText().toString();
                if (!"".equals(pwd) && !"".equals(pwd.trim())) {
                    if (!Tools.verfyPwd(pwd)) {
                        DMG.showNoamlToast(getString(R.string.login_hint5));
                        return false;
                    }
                    String pwd2 = et_user_pwd2.getText().toString();
                    if (!"".equals(pwd2) && !"".equals(pwd2.trim())) {
                        // Compared exactly, so abc123 and abc123 followed by a space count as
                        // different.
                        if (!pwd.equals(pwd2)) {
                            DMG.showNoamlToast(getString(R.string.tv_55));
                            return false;
                        }
                    } else {
                        DMG.showNoamlToast(getString(R.string.tv_54));
                        return false;
                    }
                    result = true;
                } else {
                    DMG.showNoamlToast(getString(R.string.login_hint4));
                }
            } else {
                DMG.showNoamlToast(getString(R.string.login_hint2));
            }
        }
        return result;
    }

    /**
     * Returns true only for a non-blank phone that passes Tools.verfyPhone; otherwise it shows one
     * of two toasts, for empty or for malformed input.
     */
    private boolean verify(String phone) {
        boolean result = false;
        if (!"".equals(phone) && !"".equals(phone.trim())) {
            if (!Tools.verfyPhone(phone)) {
                DMG.showNoamlToast(getString(R.string.bind_phone_hint2));
            } else {
                result = true;
            }
        } else {
            DMG.showNoamlToast(getString(R.string.bind_phone_hint));
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer does not update views of a destroyed fragment.
        if (phoneNumberDownTimer != null) {
            phoneNumberDownTimer.cancel();
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            progressHUD = ProgressHUD.show(mContext, true);
        }
    }

    @Override
    public void hideProgress() {
        if (!isFinishing()) {
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
        }
    }

    @Override
    public void succeedCode() {
    }

    @Override
    public void errorCode() {
        // A failed code request ends the countdown early so the user can ask again at once.
        if (!isFinishing()) {
            downTimerFinish();
        }
    }

    @Override
    public void submitSuccess() {
        if (!isFinishing()) {
            DMG.showNoamlToast(getString(R.string.update_success));
            mContext.finish();
        }
    }

    private void downTimerFinish() {
        // Shared by the countdown's natural end and errorCode: cancels the timer, re-enables
        // sending and switches the label to the retry text.
        phoneNumberDownTimer.cancel();
        tv_bind_verify_send.setEnabled(true);
        tv_bind_verify_send.setText(getString(R.string.bind_verify_repeat1));
    }

    private class PhoneNumberDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        public PhoneNumberDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                // Integer division truncates, so 45,800 ms left shows 45.
                tv_bind_verify_send.setText(getString(R.string.bind_verify_repeat, String.valueOf(millisUntilFinished / 1000)));
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                downTimerFinish();
            }
        }
    }
}
