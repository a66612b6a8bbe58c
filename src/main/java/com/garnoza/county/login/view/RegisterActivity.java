/*
 * Runs a registration screen that reads a phone number, a code and a third input, checks them
 * locally, and hands them to a RegisterPresenter. The presenter reports back through the
 * RegisterListenter callbacks such as succeedCode, errorCode and succeedLogin. The send-code link
 * is disabled while a request is out and during a 60-second countdown. It is enabled again when
 * the code request fails or the countdown ends. Sign-in through SHARE_MEDIA.QQ, WEIXIN or SINA
 * goes through the Umeng social SDK, and the returned profile reaches the presenter with a numeric
 * type. EventBus registration in onCreate and unregistration in onDestroy let a matching event
 * close the screen.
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
import com.garnoza.county.login.listener.RegisterListenter;
import com.garnoza.county.login.presenter.RegisterPresenter;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.umeng.UmengUtils;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.util.Tools;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends SwipeBackMvpActivityBase<RegisterPresenter> implements RegisterListenter,View.OnClickListener{

    @BindView(R.id.register_phone_et)
    EditText register_phone_et;
    @BindView(R.id.register_code_et)
    EditText register_code_et;
    @BindView(R.id.register_code_tv)
    TextView register_code_tv;
    @BindView(R.id.item_bottom_go_btn)
    TextView item_bottom_go_btn;
    /**
     * This is the third input: loginVerify checks it with Tools.verfyPwd, and login passes it as
     * the last argument to register.
     */
    @BindView(R.id.login_code_et)
    EditText login_code_et;

    /**
     * Assigned from ProgressHUD.show in showProgress; hideProgress skips the dismiss while it is
     * still null.
     */
    private ProgressHUD progressHUD;
    /**
     * Created in initData. succeedCode and downTimerFinish use it without a null check, while
     * onDestroy checks for null.
     */
    private PhoneNumberDownTimer phoneNumberDownTimer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so onEventMainThread receives posts only while this
        // activity is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected RegisterPresenter createPresenter() {
        // The same activity is passed for both arguments, so the presenter's results arrive in the
        // RegisterListenter methods below.
        return new RegisterPresenter(this,this);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initBindView() {
        // Binding has to come first, because it fills item_bottom_go_btn and register_code_tv
        // before the listeners below are set on them.
        ButterKnife.bind(this);

        item_bottom_go_btn.setOnClickListener(this);
        register_code_tv.setOnClickListener(this);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getText(R.string.login_go_tv3));

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // These views are not bound fields here, so they are looked up by id only to attach this
        // click handler.
        findViewById(R.id.item_bottom_l_r).setOnClickListener(this);
        findViewById(R.id.item_bottom_protocol_img).setOnClickListener(this);
        findViewById(R.id.item_bottom_wx).setOnClickListener(this);
        findViewById(R.id.item_bottom_qq).setOnClickListener(this);
        findViewById(R.id.item_bottom_wb).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A total of 60 * 1000 ms with a 1000 ms interval gives about sixty ticks, each showing
        // the whole seconds left.
        phoneNumberDownTimer = new PhoneNumberDownTimer(60 * 1000, 1000);
    }

    @Override
    public void succeedLogin() {
        // The isFinishing checks in these callbacks skip UI work when a result arrives after the
        // screen has started closing.
        if (!isFinishing()){
            finish();
        }
    }

    @Override
    public void failureLogin() {

    }

    @Override
    public void succeedCode() {
        if (!isFinishing()){
            DMG.showNoamlToast(getString(R.string.login_hint3));
            // The send link was disabled in sendVerify and stays disabled until the countdown's
            // onFinish calls downTimerFinish.
            phoneNumberDownTimer.start();
        }
    }

    @Override
    public void errorCode() {
        if (!isFinishing()){
            // A failed request stops any countdown and enables the send link again at once, so the
            // user can retry.
            downTimerFinish();
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            progressHUD = progressHUD.show(this, true);
        }
    }

    @Override
    public void hideProgress() {
        if (!isFinishing() && progressHUD != null) {
            progressHUD.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // Handles each view that initBindView gave this listener; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.item_bottom_l_r:
                JumpMethod.jumpToLogin(mContext);
                break;
            case R.id.item_bottom_protocol_img:
                JumpMethod.jumpToWebDetail(mContext, URLBuilder.getUserAgreementUrl(), getString(R.string.system_user_agreement), true);
                break;
            case R.id.register_code_tv:
                sendVerify();
                break;
            case R.id.item_bottom_go_btn:
                login();
                break;
            case R.id.item_bottom_wb:
                login(SHARE_MEDIA.SINA);
                break;
            case R.id.item_bottom_qq:
                login(SHARE_MEDIA.QQ);
                break;
            case R.id.item_bottom_wx:
                login(SHARE_MEDIA.WEIXIN);
                break;
            default:
                break;
        }
    }

    private void login(SHARE_MEDIA share_media) {
        // When UmengUtils.isInstall reports false, nothing happens and no progress is shown.
        if(UmengUtils.isInstall(mContext,share_media)) {
            showProgress();
            // The result comes back through umAuthListener; onActivityResult passes activity
            // results on to UMShareAPI for this request.
            UMShareAPI.get(this).getPlatformInfo(this, share_media, umAuthListener);
        }
    }


    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if (!isFinishing()) {
                StarLog.e("data=", String.valueOf(map));
                // With a non-empty map the progress is left showing and the presenter call takes
                // over. A null or empty map, or any other platform, hides it here.
                if (map != null && map.size() > 0) {
                    String uid = map.get("uid");
                    String userName = map.get("name");
                    String iconUrl = map.get("iconurl");
                    // Type codes passed to the presenter: WEIXIN gives 1, QQ gives 2 and SINA
                    // gives 3.
                    if (share_media == SHARE_MEDIA.QQ) {
                        mvpPresenter.loginToThirdParty(uid, userName, iconUrl, 2);
                    } else if (share_media == SHARE_MEDIA.WEIXIN) {
                        mvpPresenter.loginToThirdParty(uid, userName, iconUrl, 1);
                    } else if (share_media == SHARE_MEDIA.SINA) {
                        mvpPresenter.loginToThirdParty(uid, userName, iconUrl, 3);
                    } else {
                        hideProgress();
                    }
                } else {
                    hideProgress();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // The application instance serves as the toast context. Unlike onComplete, error and
            // cancel do not check isFinishing; both hide the progress shown in login(SHARE_MEDIA).
            Toast.makeText(BaseApplication.instance, getString(R.string.login_authorize_fail), Toast.LENGTH_SHORT).show();
            hideProgress();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(BaseApplication.instance,  getString(R.string.login_authorize_cancel), Toast.LENGTH_SHORT).show();
            hideProgress();
        }
    };

    private void sendVerify() {
        if (verify()){
            mvpPresenter.sendCode(register_phone_et.getText().toString());
            // Disabling right after the request blocks repeated taps; succeedCode or errorCode
            // then decides when it returns.
            register_code_tv.setEnabled(false);
        }
    }

    private void login() {
        if (loginVerify()){
            // Arguments go in this order: phone, register_code_et text, then login_code_et text.
            mvpPresenter.register(register_phone_et.getText().toString(),register_code_et.getText().toString(),login_code_et.getText().toString());
        }
    }

    private boolean verify() {
        String phoneNum = register_phone_et.getText().toString() ;
        String phoneNumTip = "";
        boolean isPass = false;

        // An empty or whitespace-only number fails with the first hint; for example "  " trims to
        // "". A non-blank number must then pass Tools.verfyPhone.
        if(("".equals( phoneNum)) || "".equals( phoneNum.trim())){
            phoneNumTip = getString(R.string.bind_phone_hint);
            isPass = false;
        }else if (!Tools.verfyPhone(phoneNum)) {
            phoneNumTip = getString(R.string.bind_phone_hint2);
            isPass = false;
        }else {
            phoneNumTip = "";
            isPass = true;
        }

        // At most one toast is shown per check, and none on success, since the tip stays empty.
        if(!"".equals(phoneNumTip)) DMG.showNoamlToast(phoneNumTip);

        return isPass;
    }

    private boolean loginVerify() {
        // Checks run in order and stop at the first failure, so only one toast appears. First the
        // phone, then a non-blank code, then a non-blank third field that Tools.verfyPwd accepts.
        if (verify()){
            String verify = register_code_et.getText().toString();
            if(("".equals( verify)) || "".equals( verify.trim())){
                DMG.showNoamlToast(getString(R.string.login_hint2));
                return false;
            }

            String pas = login_code_et.getText().toString();
            if(("".equals( pas)) || "".equals( pas.trim())){
                DMG.showNoamlToast(getString(R.string.login_hint4));
                return false;
            }else if (!Tools.verfyPwd(pas)) {
                DMG.showNoamlToast(getString(R.string.login_hint5));
                return false;
            }


            return true;
        }

        return false;
    }

    private class PhoneNumberDownTimer extends CountDownTimer {

        /**
         * 秒计时器
         *
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        public PhoneNumberDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                // Integer division drops the remainder, so 42300 ms left shows as 42.
                register_code_tv.setText(mContext.getString(R.string.bind_verify_repeat, String.valueOf(millisUntilFinished / 1000)));
            }
        }

        @Override
        public void onFinish() {
            // 如果调用了cancel()方法，会导致回调不执行
            if (!isFinishing()) {
                downTimerFinish();
            }
        }
    }

    private void downTimerFinish() {
        // Cancelling stops a countdown that is still running from overwriting, on its next tick,
        // the text reset below.
        phoneNumberDownTimer.cancel();
        register_code_tv.setEnabled(true);
        register_code_tv.setText(mContext.getString(R.string.bind_verify_repeat1));
    }

    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise update views after destruction; the social
        // SDK is then released for this activity.
        if (phoneNumberDownTimer != null) {
            phoneNumberDownTimer.cancel();
        }
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // The tag comparison ignores case, so any casing of e_message_login closes the screen.
        if ("e_message_login".equalsIgnoreCase(actiontag.getMessageTag()) && !isFinishing()){
            finish();
        }
    }
}
