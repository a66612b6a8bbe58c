package com.garnoza.county.user.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.dialog.TipDialogOneButton;
import com.garnoza.county.net.bean.SystemDataManage;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.ServerAuthBean;
import com.garnoza.county.server.mode.IServerModel;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.MessageCountBean;
import com.garnoza.county.user.bean.UserAuthBean;
import com.garnoza.county.user.bean.UserBean;
import com.garnoza.county.user.bean.UserModelBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IUserView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.user.view.UserInfoJumpActivity;

import org.greenrobot.eventbus.EventBus;


public class UserPresenter extends BasePresenter<IUserView> {
    private UserModel userMode;
    private Activity context;
    private IServerModel iServerModel;

    public UserPresenter(IUserView mvpView, Activity context) {
        super(mvpView);
        this.context = context;
        userMode = new UserModelImpl();
        iServerModel = new IServerModel();
    }

    /**
     * 第三方登录；未绑定手机号时跳转到绑定手机页面
     */
    public void loginToThirdParty(final String id, String name, String head_picture, final int type){

        userMode.loginToThirdParty(context, id, name, head_picture, "YOUR_AUTH_CODE", type, new ResListener<UserModelBean>() {
            @Override
            public void onSuccess(UserModelBean o) {
            	if(checkResult(o)){
					UserBean userBean = o.data;
	                if (userBean == null){
	                    errorContent("");
	                }else{
	                    if (mvpView != null){
	                        mvpView.hideProgress();
	                    }
	                    o.data.loginType = type;
	                    if (TextUtils.isEmpty(userBean.phone)){
	                        Intent intent = new Intent();
	                        userBean.loginType = type;
	                        userBean.token_id = id;
	                        intent.putExtra("userBean", userBean);
	                        JumpMethod.jumpToActivityUserInfo(context, context.getString(R.string.bind_phone), UserInfoJumpActivity.PARAM_VALUE_BIND_PHONE,  intent);
	                    }else{
	                        loginSuccess(o, type);
	                    }
	
	                }
            	}
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)){
                    mvpView.hideProgress();
                    errorContent = TextUtils.isEmpty(errorContent) ? context.getString(R.string.login_error) : errorContent;
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }

            }
        });
    }

    private void loginSuccess(UserModelBean o, int loginType) {
        UserManager.getInstance().updateUserInfo(o.data);
        SystemDataManage.Instance().refreshSystemData();
        EventBus.getDefault().post(new EventAction(null, "e_message_login"));
    }

    public void getUnReadMessageCount() {
        userMode.getUnReadMessageCount(context, new ResListener<MessageCountBean>() {
            @Override
            public void onSuccess(MessageCountBean o) {
                if (!isFinishing(context)){
                    if (o == null || o.data == null){
                        return;
                    }
                    int unReadMessageCount = o.data.count;
                    setUnReadMessageCount(unReadMessageCount);
                }
            }

            @Override
            public void errorContent(String errorContent) {
            }
        });
    }
    public void setUnReadMessageCount(int unReadMessageCount){
        if (mvpView != null){
            mvpView.setUnReadMessageCount(unReadMessageCount);
        }
        Intent intent = new Intent();
        intent.putExtra("unReadMessageCount", unReadMessageCount);
        EventBus.getDefault().post(new EventAction(intent, "e_message_unread_count"));
    }

    public void signIn(){

    }

    public void getUserAuth(){
        userMode.getUserAuth(context, UserManager.getInstance().getUserId(), new ResListener<UserAuthBean>() {
            @Override
            public void onSuccess(UserAuthBean o) {
                super.onSuccess(o);
                if (mvpView == null){
                    return;
                }
                if (o == null || o.data == null){
                    mvpView.setAuthText(null);
                }else{
                    mvpView.setAuthText(o.data);
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (mvpView != null){
                    mvpView.setAuthText(null);
                }
            }
        });
    }

    public void getServerAuth(){
        iServerModel.getServerAuth(new ResListener<ServerAuthBean>() {
            @Override
            public void onSuccess(ServerAuthBean o) {
                super.onSuccess(o);
                if (o != null && o.data != null && mvpView != null){
                    ServerAuthBean.Result bean = o.data;
                    mvpView.setServerAuth(bean);

                }
            }
        });
    }

    public void getUserInfo(){
        userMode.getUserInfo(context, "", UserManager.getInstance().getUserId(), UserManager.getInstance().getApiToken(), new ResListener<UserModelBean>() {
            @Override
            public void onSuccess(UserModelBean o) {
                super.onSuccess(o);
                if (o == null){
                    if (mvpView != null){
                        userErrorHint("获取用户信息失败");
                    }
                }else if ("-14".equals(o.code)){
                    if (mvpView != null){
                        userErrorHint(context.getString(R.string.tv_111));
                    }
                }else{
                    if (o.data != null && !TextUtils.isEmpty(o.data.uid)){
                        if (mvpView != null){
                            mvpView.setUserInfo(o.data);
                        }
                    }else{
                        if (mvpView != null){
                            userErrorHint(context.getString(R.string.tv_222));
                        }
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (mvpView != null){
                    userErrorHint(errorContent);
                }
            }
        });
    }

    private void userErrorHint(String content){
        if (context != null){
            DialogUtils.showTipDialogOneButtonNoTitleNoCancelable(context, content, context.getString(R.string.http_error_confirm), new TipDialogOneButton.OnConfirmListener() {
                @Override
                public void onConfirm(Dialog paramDialog) {
                }
            });
        }
    }


}
