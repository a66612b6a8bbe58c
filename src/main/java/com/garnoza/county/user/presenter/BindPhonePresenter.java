/*
 * Drives attaching a phone number to a third-party login: checking whether the third-party account
 * is already tied to a user, sending a verification code and submitting the binding. isBinding
 * either enables the code step at once or, after two confirmation dialogs, enables it and sets
 * bingType to 1, which callers read through getbingType. bindPhone needs the UserBean supplied by
 * setUserBean. On success it stores the returned user with the entered phone, refreshes system
 * data and posts a login event. bind separately links a third-party account to the current API
 * token with flag 1.
 */
package com.garnoza.county.user.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.dialog.TipDialog;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.bean.SystemDataManage;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.BindBean;
import com.garnoza.county.user.bean.UserBean;
import com.garnoza.county.user.bean.UserModelBean;
import com.garnoza.county.user.bean.VerifyCodeModelBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IBindPhoneView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import org.greenrobot.eventbus.EventBus;

public class BindPhonePresenter extends BasePresenter<IBindPhoneView> {
    /**
     * Stays 0 unless the user accepts the second dialog in confirmBinding2, and nothing in this
     * class sets it back.
     */
    private int bingType =0;

    private Activity context;
    private UserModel userMode;

    public BindPhonePresenter(Activity context, IBindPhoneView mvpView) {
        super(mvpView);
        this.context = context;
        userMode = new UserModelImpl();
    }


    /**
     * 发送验证码
     */
    public void sendVerifyCode(String phone) {
        // The view gets succeedCode only when an accepted result carries data. An accepted result
        // without data gets errorCode, and a result rejected by checkResult gets neither call from
        // this method.
        userMode.sendCode(context, phone, new ResListener<VerifyCodeModelBean>() {

            @Override
            public void onSuccess(VerifyCodeModelBean o) {
                if (isFinishing(context))
                    return;
                if (checkResult(o)) {
                    if (o != null && o.data != null) {
                        mvpView.succeedCode();
                    } else {
                        mvpView.errorCode();
                    }
                }

            }

            @Override
            public void errorContent(String errorContent) {
                if (isFinishing(context))
                    return;
                mvpView.errorCode();
                DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
            }
        });
    }

    /**
     * Holds the login state for the pending binding. It must be set through setUserBean before
     * bindPhone; otherwise bindPhone returns without sending a request or showing progress.
     */
    private UserBean userBean;

    public void bindPhone(final String phone, String verifyCode, String pwd) {
        if (userBean == null) {
            return;
        }
        mvpView.showProgress();
        // Token, uid and login type all come from the stored UserBean.
        userMode.bindingPhone(userBean.apiToken, phone, verifyCode, userBean.uid, userBean.loginType, new ResListener<UserModelBean>() {
            @Override
            public void onSuccess(UserModelBean o) {
                if (isFinishing(context))
                    return;
                if (checkResult(o)) {
                    UserBean bean = o.data;
                    // A returned user with no uid counts as a failure and goes through
                    // errorContent, which hides progress and shows the message dialog.
                    if (bean != null && !TextUtils.isEmpty(bean.uid)) {
                        // The entered phone is written onto the returned bean before it is stored,
                        // so the saved user info carries the number just bound.
                        bean.phone = phone;
                        UserManager.getInstance().updateUserInfo(bean);
                        SystemDataManage.Instance().refreshSystemData();// 刷新系统参数
                        // 登录成功
                        EventBus.getDefault().post(new EventAction(null, "e_message_login"));
                        if (mvpView != null) {
                            mvpView.hideProgress();
                            mvpView.bindingSuccess();
                        }
                    } else {
                        errorContent("获取用户信息失败");
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (isFinishing(context))
                    return;
                mvpView.hideProgress();
                DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
            }
        });
    }

    public int getbingType(){
        // Lets callers tell whether the user confirmed both dialogs (1) or not (0).
        return bingType;
    }

    public void  bind(UserBean bean) {
        if (mvpView != null) {
            mvpView.showProgress();
        }
        // Links the given bean's token_id, nickname, avatar and login type to the current user's
        // API token with flag 1. Success only hides progress and tells the view nothing more.
        userMode.bindAccount(context, bean.token_id, bean.nickname,
                bean.head_img, bean.loginType, UserManager.getInstance().getApiToken(), 1, new ResListener<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean o) {
                        if (isFinishing(context))
                            return;
                        if (checkResult(o)) {
                            if (mvpView != null) {
                                mvpView.hideProgress();
                            }
                        }
                    }

                    @Override
                    public void errorContent(String errorContent) {
                        if (isFinishing(context))
                            return;
                        mvpView.hideProgress();
                        DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                    }
                });
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * The phone to bind is passed in, and isbind is read three ways: 2 shows the dialogs, 1
     * enables the code step directly, and any other value takes no action.
     */
    public void isBinding(String id, final int type, final String phone) {
        userMode.isBinding(context, id, type, phone, new ResListener<BindBean>() {

            @Override
            public void onSuccess(BindBean o) {
                if (isFinishing(context))
                    return;
                if (checkResult(o)) {
                    if (o.data == null) {//数据为空  异常
                        errorContent("获取绑定状态失败");
                    } else if (o.data.isbind == 2) {
                        String nameType = "";
                        if (mvpView != null) {
                            // Type 1, 2 or 3 selects the platform label for the dialog; other
                            // types leave the label empty.
                            if (type == 1) {
                                nameType = "微信";
                            } else if (type == 2) {
                                nameType = "QQ";
                            } else if (type == 3) {
                                nameType = "微博";
                            }
                            // The dialog names the existing user returned in user_magt_name.
                            confirmBinding(nameType, o.data.user_magt_name);
                            mvpView.hideProgress();
                        }

                    } else if (o.data.isbind == 1) {
                        if (mvpView != null) {
                            mvpView.setCode();//可以获取验证码
                        }
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (isFinishing(context))
                    return;
                if (mvpView != null)
                    mvpView.hideProgress();
                DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
            }
        });

    }

    private void confirmBinding(final String type, final String nickName) {
        // The first dialog only leads to the second, and cancelling at either one changes no
        // state.
        String content = context.getString(R.string.tv_124, type, nickName);
        DialogUtils.showTipDialogNoTitle(context, content, context.getString(R.string.bind_cancel),
                context.getString(R.string.bind_delete_form_phone), new TipDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onLeftBtnClicked(TipDialog paramTipDialog) {
                    }

                    @Override
                    public void onRightBtnClicked(TipDialog paramTipDialog) {
                        confirmBinding2(type, nickName);
                    }
                });
    }

    private void confirmBinding2(final String type, final String nickName) {
        String content = context.getString(R.string.bind_phone_unbind, type, nickName);
        DialogUtils.showTipDialogNoTitle(context, content, context.getString(R.string.bind_cancel),
                context.getString(R.string.bind_confirm), new TipDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onLeftBtnClicked(TipDialog paramTipDialog) {
                    }

                    @Override
                    public void onRightBtnClicked(TipDialog paramTipDialog) {
                        // setCode and the bingType change happen only while the view is attached.
                        if (mvpView != null) {
                            mvpView.setCode();//可以获取验证码
                            bingType=1;
                        }

                    }
                });
    }




}
