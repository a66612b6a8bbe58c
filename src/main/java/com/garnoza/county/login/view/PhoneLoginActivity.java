/*
 * Drives a phone-and-verification-code login screen that shares LoginPresenter and the third-party
 * flow with LoginActivity. Tapping send validates the phone number, asks the presenter to send a
 * code and disables the send control. The presenter's succeedCode starts a 60-second countdown
 * shown on that control, and errorCode or the end of the countdown re-enables it. Login checks the
 * phone number and that the code is non-blank before calling loginPhone. QQ, WEIXIN and SINA
 * sign-in, closing on "e_message_login", and progress handling follow the same path as in
 * LoginActivity.
 */
package com.garnoza.county.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.base.SwipeBackMvpActivityBase;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.login.listener.LoginListener;
import com.garnoza.county.login.presenter.LoginPresenter;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.umeng.UmengUtils;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.view.UserInfoJumpActivity;
import com.garnoza.county.util.Tools;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能:登录界面
 */
public class PhoneLoginActivity extends SwipeBackMvpActivityBase<LoginPresenter> implements LoginListener, View.OnClickListener {
    @BindView(R.id.login_phone_et)
    EditText login_phone_et;
    @BindView(R.id.login_code_et)
    EditText login_code_et;
    @BindView(R.id.login_back_password)
    TextView login_back_password;
    @BindView(R.id.item_bottom_go_btn)
    TextView item_bottom_go_btn;
    @BindView(R.id.item_bottom_protocol_img)
    TextView item_bottom_protocol_img;
    @BindView(R.id.item_bottom_l_r)
    TextView item_bottom_l_r;
    @BindView(R.id.item_bottom_qq)
    ImageView item_bottom_qq;
    @BindView(R.id.item_bottom_wx)
    ImageView item_bottom_wx;
    @BindView(R.id.item_bottom_wb)
    ImageView item_bottom_wb;
    @BindView(R.id.tv_login_verify_send)
    TextView tv_login_verify_send;
    @BindView(R.id.tv_user_login_type)
    TextView tv_user_login_type;
    /**
     * Must be true for loginVerify to pass; when it is false the login_hint1 toast is shown
     * instead.
     */
    private boolean iteselect_protocol = true;
    private ProgressHUD progressHUD;
    /**
     * Created in initData. succeedCode and downTimerFinish dereference it without a null check, so
     * initData has to run before the presenter reports on a code request.
     */
    private PhoneNumberDownTimer phoneNumberDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so the bus drops this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void initBindView() {
        // Must precede the listener and text setup below, which use the bound fields.
        ButterKnife.bind(this);
        item_bottom_l_r.setOnClickListener(this);
        item_bottom_go_btn.setOnClickListener(this);
        login_back_password.setOnClickListener(this);
        item_bottom_protocol_img.setOnClickListener(this);
        item_bottom_qq.setOnClickListener(this);
        item_bottom_wx.setOnClickListener(this);
        item_bottom_wb.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getText(R.string.tv_121));
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // The title, switch-link and button texts are set in code, replacing whatever the layout
        // holds.
        tv_user_login_type.setText(getText(R.string.login_select_2));
        tv_user_login_type.setOnClickListener(this);
        item_bottom_go_btn.setText(getText(R.string.user_info_success));
        tv_login_verify_send.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 60000 ms total with a 1000 ms interval gives about one onTick per second until onFinish.
        phoneNumberDownTimer = new PhoneNumberDownTimer(60000, 1000);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this, this);
    }

    @Override
    public void showProgress() {
        // Skipped while finishing, so no dialog is opened on a closing window.
        if (!isFinishing()) {
            progressHUD = ProgressHUD.show(this, false);
        }
    }

    @Override
    public void hideProgress() {
        // The null check covers a hide before any show.
        if (!isFinishing() && progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void succeedLogin() {
        // Success just closes the screen.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void failureLogin() {
    }

    @Override
    public void succeedCode() {
        // The countdown starts only once the presenter reports the code as sent; until then the
        // send control stays disabled from sendVerify.
        if (!isFinishing()) {
            DMG.showNoamlToast(getString(R.string.login_hint3));
            phoneNumberDownTimer.start();
        }
    }

    @Override
    public void errorCode() {
        // On failure the control is re-enabled at once and shows bind_verify_repeat1, so the user
        // can retry without waiting.
        if (!isFinishing()) {
            downTimerFinish();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by id; tv_login_verify_send is the one control that LoginActivity does not
        // have.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.item_bottom_go_btn:
                login();
                break;
            case R.id.item_bottom_protocol_img:
                JumpMethod.jumpToWebDetail(mContext, URLBuilder.getUserAgreementUrl(),
                        getString(R.string.system_user_agreement), true);
                break;
            case R.id.item_bottom_l_r:
                JumpMethod.jumpToRegister(mContext);
                break;
            case R.id.login_back_password:
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.login_back_paw), UserInfoJumpActivity.PARAM_VALUE_FORGET_PWD);
                break;
            case R.id.item_bottom_qq:
                login(SHARE_MEDIA.QQ);
                break;
            case R.id.item_bottom_wx:
                login(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.item_bottom_wb:
                login(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_user_login_type:
                // Opens the screen from JumpMethod.jumpToPwdLogin; LoginActivity's same control
                // calls jumpToLogin instead.
                JumpMethod.jumpToPwdLogin(mContext);
                break;
            case R.id.tv_login_verify_send:
                sendVerify();
                break;
            default:
                break;
        }
    }

    /**
     * usage:登录
     */
    private void login() {
        if (loginVerify()) {
            // Calls loginPhone rather than login, passing the untrimmed phone and code text.
            mvpPresenter.loginPhone(login_phone_et.getText().toString(), login_code_et.getText().toString());
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerify() {
        if (verify()) {
            // Disabling right after the request blocks repeated sends; only downTimerFinish
            // re-enables it, either from errorCode or at the end of the countdown.
            mvpPresenter.sendCode(login_phone_et.getText().toString());
            tv_login_verify_send.setEnabled(false);
        }
    }

    private boolean verify() {
        boolean result = false;
        String phone = login_phone_et.getText().toString();
        // Whitespace-only input such as "  " counts as empty; otherwise Tools.verfyPhone decides,
        // with at most one toast per call.
        if ("".equals(phone) || "".equals(phone.trim())) {
            DMG.showNoamlToast(getString(R.string.bind_phone_hint));
        } else {
            if (!Tools.verfyPhone(phone)) {
                DMG.showNoamlToast(getString(R.string.bind_phone_hint2));
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * usage:登录之前的验证
     */
    private boolean loginVerify() {
        boolean result = false;
        // Order is protocol, phone, code; the first failure shows one toast and stops.
        if (!iteselect_protocol) {
            DMG.showNoamlToast(getString(R.string.login_hint1));
        } else if (verify()) {
            String code = login_code_et.getText().toString();
            // Unlike in LoginActivity, the code is only checked for being non-blank, with
            // login_hint2 on failure; no format check is applied here.
            if ("".equals(code) || "".equals(code.trim())) {
                DMG.showNoamlToast(getString(R.string.login_hint2));
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * usage:三方登录
     */
    private void login(SHARE_MEDIA share_media) {
        // Nothing happens when UmengUtils.isInstall returns false; otherwise the HUD is shown
        // before the profile request.
        if (UmengUtils.isInstall(mContext, share_media)) {
            showProgress();
            UMShareAPI.get(this).getPlatformInfo(this, share_media, umAuthListener);
        }
    }

    /**
     * Initialized at construction, before any click can use it.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            // Results that arrive after the screen began closing are dropped.
            if (isFinishing()) {
                return;
            }
            StarLog.e("data=", map != null ? map.keySet().toString() : "null");
            if (map != null && map.size() > 0) {
                //获取访问凭证;QQ获取accessToken;微信和微博获取uid
                String uid = map.get("uid");
                //获取用户名
                String name = map.get("name");
                //获取第三方平台用户头像地址
                String iconurl = map.get("iconurl");
                // QQ sends accessToken with 2, WEIXIN sends uid with 1, and SINA sends uid with 3.
                // For example, a SINA result with uid "s9" calls loginToThirdParty("s9", name,
                // iconurl, 3). The HUD stays up on these paths.
                if (share_media == SHARE_MEDIA.QQ) {
                    String accessToken = map.get("accessToken");
                    mvpPresenter.loginToThirdParty(accessToken, name, iconurl, 2);
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    mvpPresenter.loginToThirdParty(uid, name, iconurl, 1);
                } else if (share_media == SHARE_MEDIA.SINA) {
                    mvpPresenter.loginToThirdParty(uid, name, iconurl, 3);
                } else {
                    // An unknown platform, or a null or empty map, only hides the HUD.
                    hideProgress();
                }
            } else {
                hideProgress();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            // The toast uses the application context, independent of this window.
            Toast.makeText(BaseApplication.instance, getString(R.string.login_authorize_fail), Toast.LENGTH_SHORT).show();
            hideProgress();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(BaseApplication.instance, getString(R.string.login_authorize_cancel), Toast.LENGTH_SHORT).show();
            hideProgress();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the Umeng SDK finish the authorization started by getPlatformInfo and reach
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        // Cancelling stops further ticks after destruction; the null check covers a destroy before
        // initData ran.
        if (phoneNumberDownTimer != null) {
            phoneNumberDownTimer.cancel();
        }
    }

    @Override
    public void exitAnim() {
        // The same bottom-slide exit pair as LoginActivity uses.
        overridePendingTransition(R.anim.fragment_slide_bottom_exit, R.anim.fragment_slide_bottom_exit2);
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // The tag match ignores case; other tags are ignored.
        if ("e_message_login".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Drives the send control's label during the wait after a code is sent.
     */
    private class PhoneNumberDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    倒计时时长
         * @param countDownInterval 每次减小的间距
         */
        public PhoneNumberDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks that arrive after the screen began closing leave the views alone.
            if (!isFinishing()) {
                // Shows whole seconds remaining, rounded down: 59400 ms shows "59" and 999 ms
                // shows "0".
                tv_login_verify_send.setText(mContext.getString(R.string.bind_verify_repeat, String.valueOf(millisUntilFinished / 1000)));
            }
        }

        @Override
        public void onFinish() {
            // Restores the send control when the full countdown runs out.
            if (!isFinishing()) {
                downTimerFinish();
            }
        }
    }

    private void downTimerFinish() {
        // Cancelling does nothing when the timer is not running, so errorCode can call this before
        // any countdown started. The label then shows bind_verify_repeat1, and the control accepts
        // taps again.
        phoneNumberDownTimer.cancel();
        tv_login_verify_send.setEnabled(true);
        tv_login_verify_send.setText(mContext.getString(R.string.bind_verify_repeat1));
    }
}
