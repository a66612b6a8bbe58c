/*
 * Runs the password-reset screen through a UserModelImpl. sendVerifyCode asks for an SMS code, and
 * submit sends the phone, code and new password. Each callback reaches the ForgetListener view
 * only while the held Activity is not finishing. A request error shows a one-button dialog with
 * the error text.
 */
package com.garnoza.county.login.presenter;

import android.app.Activity;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.login.listener.ForgetListener;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.VerifyCodeModelBean;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

public class ForgetPresenter extends BasePresenter<ForgetListener> {

    private UserModel userMode;
    private Activity context;

    public ForgetPresenter(Activity context, ForgetListener mvpView) {
        super(mvpView);
        this.context = context;
        userMode = new UserModelImpl();
    }

    //发送手机验证码
    public void sendVerifyCode(String phone) {
        userMode.sendCode(context, phone, new ResListener<VerifyCodeModelBean>() {
            @Override
            public void onSuccess(VerifyCodeModelBean o) {
                // If checkResult rejects the reply, neither succeedCode nor errorCode is called. A
                // reply that passes but carries no data counts as a failed send.
                if (!isFinishing(context) && checkResult(o)) {
                    if(o == null || o.data == null){
                        mvpView.errorCode();
                    }else{
                        mvpView.succeedCode();
                    }
                }

            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    mvpView.errorCode();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }

            }
        });
    }

    //修改密码
    public void submit(String phone, String verifyCode, String pwd){
        // Only submit shows progress; sendVerifyCode never does.
        mvpView.showProgress();
        // forgetPassword takes the code before the phone, the reverse of this method's parameter
        // order.
        userMode.forgetPassword(verifyCode,phone, pwd, new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                if (!isFinishing(context) && checkResult(o)) {
                    mvpView.hideProgress();
                    mvpView.submitSuccess();
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    mvpView.hideProgress();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }
}
