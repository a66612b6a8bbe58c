/*
 * Runs the login screen through a UserModelImpl: password login, phone-and-code login, third-party
 * login, and sending the SMS code. Each callback does nothing once the held Activity is finishing.
 * A successful login goes through loginSuccess, which stores the user, refreshes system data,
 * updates the view and posts the login event. Failures hide the progress and show a dialog; an
 * empty error text is replaced by the login_error string.
 */
package com.garnoza.county.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.login.listener.LoginListener;
import com.garnoza.county.net.bean.SystemDataManage;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.UserBean;
import com.garnoza.county.user.bean.UserModelBean;
import com.garnoza.county.user.bean.VerifyCodeModelBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.user.view.UserInfoJumpActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter<LoginListener> {

    private UserModel userMode;
    private Activity context;

    public LoginPresenter(LoginListener mvpView, Activity context) {
        super(mvpView);
        this.context = context;
        userMode = new UserModelImpl();
    }

    //登录
    public void login(String phone, String pwd) {
        mvpView.showProgress();
        // Type 0 is passed for password login; loginPhone also hands 0 to loginSuccess.
        userMode.login(context, phone, pwd, 0, new ResListener<UserModelBean>() {
            @Override
            public void onSuccess(UserModelBean o) {
                if (!isFinishing(context) && checkResult(o)) {
                    loginSuccess(o, 0);
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    mvpView.hideProgress();
                    if (TextUtils.isEmpty(errorContent))
                        errorContent = context.getString(R.string.login_error);
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    //登录
    public void loginToThirdParty(String id, String name, String head_picture, final int type) {
        // Unlike login, this method does not call showProgress itself, yet both of its callbacks
        // call hideProgress.
        userMode.loginToThirdParty(context, id, name, head_picture, "<third-party-password>", type, new ResListener<UserModelBean>() {
            @Override
            public void onSuccess(UserModelBean o) {
                if (!isFinishing(context) && checkResult(o)) {
                    UserBean userBean = o.data;
                    if (userBean == null) {
                        // Calls this callback's own failure path: the empty text becomes
                        // login_error, progress is hidden and the dialog is shown.
                        errorContent("");
                        return;
                    }
                    // The type is set on the bean before the branch, so both the bind-phone intent
                    // and the user stored by loginSuccess carry it.
                    o.data.loginType = type;
                    // A third-party account with no phone goes to the bind-phone screen instead of
                    // being logged in. The bean, with token_id set to the third-party id, travels
                    // in the "userBean" extra. UserManager and the login event are not touched,
                    // but the view still gets succeedLogin.
                    if (TextUtils.isEmpty(userBean.phone)) {
                        userBean.loginType = type;
                        userBean.token_id = id;
                        Intent intent = new Intent();
                        intent.putExtra("userBean", userBean);
                        JumpMethod.jumpToActivityUserInfo(context, context.getString(R.string.bind_phone), UserInfoJumpActivity.PARAM_VALUE_BIND_PHONE, intent);
                        if(mvpView!=null) {
                            mvpView.hideProgress();
                            mvpView.succeedLogin();
                        }
                    } else {
                        loginSuccess(o, type);
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    mvpView.hideProgress();
                    if (TextUtils.isEmpty(errorContent))
                        errorContent = context.getString(R.string.login_error);
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    /**
     * Shared finish for every successful login. Any login type must already be on o.data, as
     * loginToThirdParty sets it.
     */
    private void loginSuccess(UserModelBean o, int loginType) {
        UserManager.getInstance().updateUserInfo(o.data);
        SystemDataManage.Instance().refreshSystemData();
        if (mvpView != null) {
            mvpView.hideProgress();
            mvpView.succeedLogin();
        }
        // Posted after updateUserInfo, so subscribers to "e_message_login" run after the new user
        // has been handed to UserManager.
        EventBus.getDefault().post(new EventAction(null, "e_message_login"));

    }

    //发送手机验证码
    public void sendCode(String phone) {
        // Unlike ForgetPresenter.sendVerifyCode, this shows progress. The view hears the outcome
        // of the code request before hideProgress.
        mvpView.showProgress();
        userMode.sendCode(context, phone, new ResListener<VerifyCodeModelBean>() {
            @Override
            public void onSuccess(VerifyCodeModelBean o) {
                if (!isFinishing(context) && checkResult(o)) {
                    // A reply that passes checkResult but has no data still counts as a failed
                    // send and is reported through errorCode.
                    if (o == null || o.data == null) {
                        mvpView.errorCode();
                    } else {
                        mvpView.succeedCode();
                    }
                    mvpView.hideProgress();
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    mvpView.errorCode();
                    mvpView.hideProgress();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    //手机号登录
    public void loginPhone(String phone, String code) {
        mvpView.showProgress();
        // Unlike login, the model gets no Activity and no type here; success still ends in
        // loginSuccess.
        userMode.loginPhone(phone, code, new ResListener<UserModelBean>() {
            @Override
            public void onSuccess(UserModelBean o) {
                if (!isFinishing(context) && checkResult(o)) {
                    loginSuccess(o, 0);
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    mvpView.hideProgress();
                    if (TextUtils.isEmpty(errorContent))
                        errorContent = context.getString(R.string.login_error);
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }
}
