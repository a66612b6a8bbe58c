/*
 * Runs the registration screen through a UserModelImpl: phone registration, third-party login and
 * sending the SMS code. A successful registration or third-party login both end in loginSuccess,
 * which logs the user straight in. Callbacks do nothing once the Activity is finishing. Failures
 * also call errorCode on the view, and an empty error text is replaced by a default string.
 */
package com.garnoza.county.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.login.listener.RegisterListenter;
import com.garnoza.county.net.bean.SystemDataManage;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.UserModelBean;
import com.garnoza.county.user.bean.VerifyCodeModelBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import org.greenrobot.eventbus.EventBus;

public class RegisterPresenter extends BasePresenter<RegisterListenter> {

    private UserModel userMode;
    private Activity context;

    public RegisterPresenter(RegisterListenter mvpView, Activity context) {
        super(mvpView);
        this.context = context;
        userMode = new UserModelImpl();
    }

    //注册
    public void register(String phone, String code, String pwd) {
        mvpView.showProgress();
        // register takes the password before the code, the reverse of this method's parameter
        // order.
        userMode.register(context, phone, pwd, code, new ResListener<UserModelBean>() {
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
                    // errorCode is sent on a registration failure too, not only when sending the
                    // code fails.
                    mvpView.errorCode();
                    if(TextUtils.isEmpty(errorContent)){
                        errorContent = context.getString(R.string.register_error);
                    }
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    //登录
    public void loginToThirdParty(String id, String name, String head_picture,final int type) {
        // Unlike LoginPresenter, there is no bind-phone branch: any reply with data logs in,
        // whether or not a phone is set. No showProgress call is made here either.
        userMode.loginToThirdParty(context, id, name, head_picture, "<third-party-password>", type, new ResListener<UserModelBean>() {
            @Override
            public void onSuccess(UserModelBean o) {
                // Like the other callbacks this runs checkResult, and it also needs a data field
                // before calling loginSuccess.
                if (!isFinishing(context) && checkResult(o) && o != null && o.data != null){
                    loginSuccess(o, type);
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    mvpView.hideProgress();
                    mvpView.errorCode();
                    if (TextUtils.isEmpty(errorContent))
                        errorContent = context.getString(R.string.login_error);
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    /**
     * Shared success path. The view is not null-checked here, unlike LoginPresenter.loginSuccess.
     */
    private void loginSuccess(UserModelBean o,int loginType) {
        mvpView.hideProgress();
        // The type is set here, so registration records 0 and a third-party login records the type
        // passed in.
        o.data.loginType = loginType;
        UserManager.getInstance().updateUserInfo(o.data);
        SystemDataManage.Instance().refreshSystemData();
        // The login event is posted before succeedLogin, the reverse of LoginPresenter's order.
        EventBus.getDefault().post(new EventAction(null, "e_message_login"));
        mvpView.succeedLogin();
    }

    //发送手机验证码
    public void sendCode(String phone) {
        // Progress is shown first, and both callbacks hide it after reporting the result of the
        // code request.
        mvpView.showProgress();
        userMode.sendCode(context, phone, new ResListener<VerifyCodeModelBean>() {
            @Override
            public void onSuccess(VerifyCodeModelBean o) {
                if (!isFinishing(context) && checkResult(o)) {
                    // Passing checkResult with no data is still reported as a failed send.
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
}
