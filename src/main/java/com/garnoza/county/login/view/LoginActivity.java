/*
 * Drives a login screen where the user enters a phone number and a second credential checked with
 * Tools.verfyPwd, or signs in through QQ, WEIXIN or SINA via the Umeng SDK. A tap on the go button
 * runs local checks that show a toast on the first failure, then hands both values to
 * LoginPresenter. Third-party sign-in fetches the platform profile and passes an identifier, a
 * name and an avatar URL to the presenter along with a platform number. The presenter reports back
 * through the LoginListener methods here, and a successful login or an "e_message_login" event
 * closes the screen.
 */
package com.garnoza.county.login.view;

import android.content.Intent;
import android.os.Bundle;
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
public class LoginActivity extends SwipeBackMvpActivityBase<LoginPresenter> implements LoginListener, View.OnClickListener {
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
    @BindView(R.id.tv_user_login_type)
    TextView tv_user_login_type;
    @BindView(R.id.v_login_phone)
    View v_login_phone;
    @BindView(R.id.v_login_pwd)
    View v_login_pwd;
    /**
     * Must be true for loginVerify to let a login through; when it is false the login_hint1 toast
     * is shown instead.
     */
    private boolean iteselect_protocol = true;
    /**
     * Holds the last HUD opened by showProgress; hideProgress dismisses it but keeps the
     * reference.
     */
    private ProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets onEventMainThread receive EventAction posts; onDestroy must unregister,
        // or the bus keeps a reference to the dead activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initBindView() {
        // Binds the @BindView fields, so it has to run before the listener setup below, which
        // dereferences those fields.
        ButterKnife.bind(this);
        item_bottom_l_r.setOnClickListener(this);
        item_bottom_go_btn.setOnClickListener(this);
        login_back_password.setOnClickListener(this);
        item_bottom_protocol_img.setOnClickListener(this);
        item_bottom_qq.setOnClickListener(this);
        item_bottom_wx.setOnClickListener(this);
        item_bottom_wb.setOnClickListener(this);
        // The title and back views are found by id here rather than bound through ButterKnife.
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getText(R.string.login_go_tv2));
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_user_login_type.setOnClickListener(this);
        // Both fields share one focus listener, which tells them apart by view id.
        login_phone_et.setOnFocusChangeListener(onFocusChangeListener);
        login_code_et.setOnFocusChangeListener(onFocusChangeListener);
    }

    @Override
    public void initData() {
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this, this);
    }

    @Override
    public void showProgress() {
        // Skipped while finishing, so no dialog is opened on a window that is going away.
        if (!isFinishing()) {
            progressHUD = ProgressHUD.show(this, false);
        }
    }

    @Override
    public void hideProgress() {
        // The null check covers a call before any HUD was shown.
        if (!isFinishing() && progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void succeedLogin() {
        // Success simply closes the screen, unless it is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * There is no send-code control on this screen, so failureLogin, succeedCode and errorCode are
     * left empty.
     */
    @Override
    public void failureLogin() {
    }

    @Override
    public void succeedCode() {
    }

    @Override
    public void errorCode() {
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; each view registered in initBindView lands in one
        // case here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.item_bottom_go_btn:
                login();
                break;
            case R.id.item_bottom_protocol_img:
                // Opens the user agreement page in a web detail screen titled with
                // system_user_agreement.
                JumpMethod.jumpToWebDetail(mContext, URLBuilder.getUserAgreementUrl(),
                        getString(R.string.system_user_agreement), true);
                break;
            case R.id.item_bottom_l_r:
                JumpMethod.jumpToRegister(mContext);
                break;
            case R.id.login_back_password:
                // PARAM_VALUE_FORGET_PWD makes the user-info screen show the forgot-password page.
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
                // Opens the screen from JumpMethod.jumpToLogin; PhoneLoginActivity's same control
                // calls jumpToPwdLogin instead.
                JumpMethod.jumpToLogin(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * usage:登录
     */
    private void login() {
        // Nothing is sent unless every check passes, and the presenter receives the raw, untrimmed
        // text of both fields.
        if (loginVerify()) {
            mvpPresenter.login(login_phone_et.getText().toString(), login_code_et.getText().toString());
        }
    }

    private boolean verify() {
        boolean result = false;
        String phone = login_phone_et.getText().toString();
        // Blank or whitespace-only input, e.g. "   ", gives the empty-phone toast; otherwise
        // Tools.verfyPhone decides, and at most one toast is shown per call.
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
        // Checks run in order protocol, phone, code, and the else-if chain stops at the first
        // failure so the user sees exactly one toast; verify shows its own toast when it returns
        // false.
        if (!iteselect_protocol) {
            DMG.showNoamlToast(getString(R.string.login_hint1));
        } else if (verify()) {
            String code = login_code_et.getText().toString();
            // A blank code shows login_hint4, and a non-blank one that Tools.verfyPwd rejects
            // shows login_hint5.
            if ("".equals(code) || "".equals(code.trim())) {
                DMG.showNoamlToast(getString(R.string.login_hint4));
            } else if (!Tools.verfyPwd(code)) {
                DMG.showNoamlToast(getString(R.string.login_hint5));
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
        // When UmengUtils.isInstall returns false, nothing else happens here.
        if (UmengUtils.isInstall(mContext, share_media)) {
            // The HUD goes up before the request; each failure path in umAuthListener takes it
            // down again.
            showProgress();
            UMShareAPI.get(this).getPlatformInfo(this, share_media, umAuthListener);
        }
    }

    /**
     * Field initializers run when the activity is constructed, so this listener exists before any
     * click can reach login(SHARE_MEDIA) above it.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            // A result arriving after the screen started closing is dropped, so neither the
            // presenter nor the HUD is touched.
            if (isFinishing()) {
                return;
            }
            // Only the key names are logged, not the values.
            StarLog.e("data=", map != null ? map.keySet().toString() : "null");
            if (map != null && map.size() > 0) {
                //获取访问凭证;QQ获取accessToken;微信和微博获取uid
                String uid = map.get("uid");
                //获取用户名
                String name = map.get("name");
                //获取第三方平台用户头像地址
                String iconurl = map.get("iconurl");
                // The first argument and the last number depend on the platform: QQ sends
                // accessToken with 2, WEIXIN sends uid with 1, and SINA sends uid with 3. For
                // example, a WEIXIN result {uid=u1, name=n, iconurl=i} becomes
                // loginToThirdParty("u1", "n", "i", 1). On these paths the HUD stays up.
                if (share_media == SHARE_MEDIA.QQ) {
                    String accessToken = map.get("accessToken");
                    mvpPresenter.loginToThirdParty(accessToken, name, iconurl, 2);
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    mvpPresenter.loginToThirdParty(uid, name, iconurl, 1);
                } else if (share_media == SHARE_MEDIA.SINA) {
                    mvpPresenter.loginToThirdParty(uid, name, iconurl, 3);
                } else {
                    // Any other platform, or a null or empty map, only takes the HUD down.
                    hideProgress();
                }
            } else {
                hideProgress();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            // Uses the application context, so the toast does not depend on this activity's
            // window.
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
        // Forwarding lets the Umeng SDK finish the authorization it started with getPlatformInfo
        // and call umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK's hold for this activity before the bus registration from onCreate is
        // undone.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void exitAnim() {
        // Replaces the base class's exit transition with the bottom-slide pair.
        overridePendingTransition(R.anim.fragment_slide_bottom_exit, R.anim.fragment_slide_bottom_exit2);
    }

    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Marks the indicator view under the focused field selected and clears it when focus
            // leaves; any other id is ignored.
            switch (view.getId()) {
                case R.id.login_phone_et:
                    v_login_phone.setSelected(hasFocus);
                    break;
                case R.id.login_code_et:
                    v_login_pwd.setSelected(hasFocus);
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // The tag is compared ignoring case, so "E_MESSAGE_LOGIN" also closes the screen; any
        // other tag is ignored.
        if ("e_message_login".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing()) {
                finish();
            }
        }
    }
}
