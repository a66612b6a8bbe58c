/*
 * Lets a user bind a phone number: the typed number is checked locally, the presenter is asked
 * whether it is already bound, a confirmation dialog appears if it is, a verification code is
 * requested, and number and code are finally submitted together. The UserBean arrives serialized
 * in the fragment arguments and is handed to the presenter in initData. Presenter results come
 * back through the IBindPhoneView callbacks, and their UI work is skipped once the host is
 * finishing. A 60-second CountDownTimer disables the send button and shows the seconds left;
 * downTimerFinish resets it, and onDestroy cancels it.
 */
package com.garnoza.county.user.view;

import android.os.Bundle;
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
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.dialog.TipDialog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.user.bean.UserBean;
import com.garnoza.county.user.listenter.IBindPhoneListener;
import com.garnoza.county.user.listenter.IBindPhoneView;
import com.garnoza.county.user.presenter.BindPhonePresenter;
import com.garnoza.county.util.Tools;

public class BindPhoneFragment extends BaseMvpFragment<BindPhonePresenter> implements IBindPhoneView, View.OnClickListener, IBindPhoneListener {

    @BindView(R.id.et_bind_phone)
    EditText et_bind_phone;
    @BindView(R.id.ed_bind_verify_code)
    EditText ed_bind_verify_code;
    @BindView(R.id.tv_bind_verify_send)
    TextView tv_bind_verify_send;

    private static final String TAG = BindPhoneFragment.class.getSimpleName();
    private UserBean userBean;
    private ProgressHUD progressHUD;
    private PhoneNumberDownTimer phoneNumberDownTimer;

    /**
     * The bean is stored under the key "userBean", and initData reads it back with the same key,
     * so the two must change together.
     */
    public static BindPhoneFragment newInstance(UserBean userBean) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle args = new Bundle();
        args.putSerializable("userBean", userBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_bind_phone, null);
    }

    @Override
    protected void initView() {
        // Fills the three @BindView fields, which stay null until this runs; the next button is
        // not a bound field, so it is looked up directly from rootView.
        ButterKnife.bind(this, rootView);


        Button bt_bind_phone_next = (Button) rootView.findViewById(R.id.bt_bind_phone_next);
        bt_bind_phone_next.setOnClickListener(this);

        tv_bind_verify_send.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        // 60000 ms total with 1000 ms ticks gives roughly one onTick per second for a minute
        // before onFinish.
        phoneNumberDownTimer = new PhoneNumberDownTimer(60000, 1000);//1分钟
        // Without arguments userBean stays null, so getVerification still starts the countdown but
        // sends no isBinding request.
        if (getArguments() != null) {
            userBean = (UserBean) getArguments().getSerializable("userBean");
            mvpPresenter.setUserBean(userBean);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter(getActivity(), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_bind_phone_next:
                // submitVerify already shows a toast when it fails, so a false result needs no
                // further handling here.
                if (submitVerify()) {
                    Tools.hideInputMethod(et_bind_phone);
                    String phone = et_bind_phone.getText().toString();
                    String verifyCode = ed_bind_verify_code.getText().toString();
                    // The third argument fills the password slot of the presenter's bindPhone and
                    // is passed empty from this screen.
                    mvpPresenter.bindPhone(phone, verifyCode, "");
                }
                break;
            case R.id.tv_bind_verify_send:
                // Only the number is checked before a code is requested; the code field is needed
                // only at submit time.
                if (verify(et_bind_phone.getText().toString())) {
                    getVerification(et_bind_phone.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerification(String phone) {
        // The countdown starts and the button is disabled before any reply; errorCode undoes both
        // through downTimerFinish.
        phoneNumberDownTimer.start();
        tv_bind_verify_send.setEnabled(false);
        if (userBean != null) {
            mvpPresenter.isBinding(userBean.token_id, userBean.loginType, phone);
        }
    }

    /**
     * 用输入的手机号和验证码绑定手机号
     */
    private void showBindPhoneDialog() {
        String phone = et_bind_phone.getText().toString();
        String verifyCode = ed_bind_verify_code.getText().toString();
        mvpPresenter.bindPhone(phone, verifyCode, "");
    }

    /**
     * 验证提交输入的数据
     */
    private boolean submitVerify() {
        String phone = et_bind_phone.getText().toString();
        if (verify(phone)) {
            String code = ed_bind_verify_code.getText().toString();
            // Rejects blank and whitespace-only input, for example "  " trims to "" and shows the
            // login_hint2 toast.
            if ("".equals(code) || "".equals(code.trim())) {
                DMG.showNoamlToast(getString(R.string.login_hint2));
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 验证电话号码正确性
     */
    private boolean verify(String phoneNumber) {
        // Blank or whitespace-only numbers get one hint; non-blank numbers that fail
        // Tools.verfyPhone get a different hint.
        if ("".equals(phoneNumber) || "".equals(phoneNumber.trim())) {
            DMG.showNoamlToast(getString(R.string.bind_phone_hint));
        } else {
            if (!Tools.verfyPhone(phoneNumber)) {
                DMG.showNoamlToast(getString(R.string.bind_phone_hint2));
            } else {
                return true;
            }
        }

        return false;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops further onTick and onFinish calls from touching views after the
        // fragment is destroyed.
        if (phoneNumberDownTimer != null) {
            phoneNumberDownTimer.cancel();
        }
    }

    @Override
    public void showProgress() {
        // The returned HUD is kept so hideProgress can dismiss it later.
        if (!isFinishing())
            progressHUD = ProgressHUD.show(mContext, true);
    }

    @Override
    public void hideProgress() {
        if (!isFinishing()) {
            if (progressHUD != null)
                progressHUD.dismiss();
        }
    }

    @Override
    public void isBinding(boolean isBinding, String nickName) {
        // Presenter callbacks can arrive after the screen is closing, so UI work is skipped then.
        // A number that is already bound asks for confirmation first; otherwise the verification
        // code is requested at once.
        if (!isFinishing()) {
            if (isBinding) {
                confirmBinding(nickName);
            } else {
                setCode();
            }
        }
    }

    @Override
    public void succeedCode() {

    }

    @Override
    public void errorCode() {
        // A failed code request cancels the countdown and re-enables the send button so the user
        // can try again.
        if (!isFinishing()) {
            downTimerFinish();
        }
    }

    @Override
    public void bindingSuccess() {
        if (!isFinishing()) {
            DMG.showNoamlToast(getString(R.string.bind_success));
            // After a successful bind the whole hosting activity is closed, not just this
            // fragment.
            getActivity().finish();
        }
    }

    /**
     * 手机号已被绑定时弹窗确认，确认后继续绑定
     */
    private void confirmBinding(String nickName) {
        // The nickname is formatted into both strings; the second format argument of the content
        // string is passed empty.
        String title = getString(R.string.bind_phone_yet, nickName);

        String content = getString(R.string.bind_phone_unbind, nickName, "");

        // The cancel button does nothing further, so the countdown started in getVerification runs
        // on; the right button goes on to request the code.
        DialogUtils.showTipDialog(mContext, title, content, getString(R.string.bind_cancel),
                getString(R.string.bind_delete_form_phone), new TipDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onLeftBtnClicked(TipDialog tipDialog) {

                    }

                    @Override
                    public void onRightBtnClicked(TipDialog tipDialog) {
                        setCode();
                    }
                });
    }


    /**
     * 发送验证码
     */
    @Override
    public void sendVerifyCode(String bindNumber) {
        // The IBindPhoneListener entry points forward their arguments straight to the presenter
        // without the local checks used by onClick.
        mvpPresenter.sendVerifyCode(bindNumber);
    }

    @Override
    public void bindPhone(String bindNumber, String verifyCode, String bindPhonePassword) {
        mvpPresenter.bindPhone(bindNumber, verifyCode, bindPhonePassword);
    }

    @Override
    public void setCode() {
        // Uses whatever number is in the input field at the moment the code is requested.
        mvpPresenter.sendVerifyCode(et_bind_phone.getText().toString());
    }

    private void downTimerFinish() {
        // Cancelling first stops a later onTick from overwriting the retry label set below.
        phoneNumberDownTimer.cancel();
        tv_bind_verify_send.setEnabled(true);
        tv_bind_verify_send.setText(getString(R.string.bind_verify_repeat1));
    }

    /**
     * Declared as an inner class so its callbacks can reach the fragment's views, isFinishing and
     * downTimerFinish.
     */
    private class PhoneNumberDownTimer extends CountDownTimer {

        public PhoneNumberDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, for example 45300 ms remaining becomes 45.
            if (!isFinishing())
                tv_bind_verify_send.setText(getString(R.string.bind_verify_repeat, String.valueOf(millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            if (!isFinishing())
                downTimerFinish();
        }
    }


}
