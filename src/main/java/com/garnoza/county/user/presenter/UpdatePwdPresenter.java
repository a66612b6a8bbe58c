/*
 * Drives the change-password screen in two steps. It first requests a verification code for a
 * phone number. It then submits the phone, the code and the new password together with the current
 * api token. Both calls go through the user model and report back through view callbacks, and a
 * request error shows its message in a dialog.
 */
package com.garnoza.county.user.presenter;

import android.app.Activity;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.VerifyCodeModelBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IUpdatePwdView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

/*
 *修改密码控制类
 */
public class UpdatePwdPresenter  extends BasePresenter<IUpdatePwdView> {
    private Activity context;
    private UserModel userMode;

    public UpdatePwdPresenter(Activity context, IUpdatePwdView mvpView) {
        super(mvpView);
        this.context = context;
        userMode=new UserModelImpl();
    }

    /**
     * Success needs checkResult to pass and the response to carry data; null data calls errorCode,
     * while a result rejected by checkResult calls neither view method.
     */
    public void sendVerifyCode(String phone){
        userMode.sendCode(context,phone, new ResListener<VerifyCodeModelBean>() {
            @Override
            public void onSuccess(VerifyCodeModelBean o) {
                if(!isFinishing(context)&&checkResult(o)) {
                    if (o != null&&o.data!=null) {
                        mvpView.succeedCode();
                    } else {
                        mvpView.errorCode();
                    }
                }
            }
            @Override
            public void errorContent(String errorContent) {
                // The view is told of the failure first, then the error text is shown in a
                // one-button dialog.
                if(!isFinishing(context)) {
                    mvpView.errorCode();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }
    /**
     * Progress is shown before the request; updatePwd takes pwd before verifyCode, the reverse of
     * this method's own parameter order.
     */
    public void submit(String phone,String verifyCode,String pwd){
        mvpView.showProgress();
        userMode.updatePwd(context,phone, pwd, verifyCode, UserManager.getInstance().getApiToken(), new ResListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                if(!isFinishing(context)&&checkResult(o)) {
                    mvpView.hideProgress();
                    mvpView.submitSuccess();
                }
            }
            @Override
            public void errorContent(String errorContent) {
                if(!isFinishing(context)) {
                    mvpView.hideProgress();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }
}
