/*
 * Links or unlinks a third-party account for the signed-in user and reports each result to the
 * account-settings view. bindAccount stores the account's id, name, avatar and type in fields,
 * then asks the model whether the account is already bound. The answer leads either straight to
 * bind(0) or, after two confirmation dialogs, to bind(1), and both paths read the stored fields. A
 * successful bind tells the view and then reloads the bound-account list through loadBindList.
 * Unbinding is a separate path that posts the third-party uid directly through ApiService and
 * reports the platform type or -1.
 */
package com.garnoza.county.user.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.garnoza.county.R;
import com.garnoza.county.base.ApiService;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.dialog.TipDialog;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.BindBean;
import com.garnoza.county.user.bean.BindListBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IAccountSettingView;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AccountSettingPresenter extends BasePresenter<IAccountSettingView> {


    /**
     * These fields hold the pending bind request: bindAccount writes them, and bind and getTypeStr
     * read them later from async callbacks and dialog clicks, so a second bindAccount before the
     * first finishes overwrites them.
     */
    private String id;
    private String name;
    private String head;
    private int type;
    private Activity context;
    private UserModel userMode;


    public AccountSettingPresenter(Activity context, IAccountSettingView mvpView) {
        super(mvpView);
        this.context = context;
        userMode = new UserModelImpl();
    }

    /**
     * The fields must be set before isBinding starts, because its callback and the dialog chain
     * end in bind, which sends these stored values.
     */
    public void bindAccount(String id, String name, String head, final int type) {
        this.id = id;
        this.name = name;
        this.head = head;
        this.type = type;
        isBinding(id, type);
    }


    private void isBinding(String id, int type) {
        // The status check sends the phone number from the stored user info along with the
        // third-party id and type.
        userMode.isBinding(context, id, type, UserManager.getInstance().getUserInfo().phone, new ResListener<BindBean>() {

            @Override
            public void onSuccess(BindBean o) {
                if (isFinishing(context))
                    return;
                // Only a result accepted by checkResult goes on: with isbind 0 the user sees two
                // dialogs before bind(1), and any other isbind value binds at once with flag 0.
                if (checkResult(o)) {
                    if (o.data == null) {
                        errorContent("获取绑定状态失败");
                    } else if (o.data.isbind == 0) {
                        if (mvpView != null) {
                            // Progress is hidden here because the flow now waits on the user; if
                            // they cancel, no request is sent.
                            confirmBinding(o.data.account);
                            mvpView.hideProgress();
                        }

                    } else {
                        if (mvpView != null) {
                            bind(0);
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
                // The null check guards only hideProgress, so the error dialog still appears
                // whenever the activity is not finishing.
                DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
            }
        });
    }

    private void confirmBinding(final String nickName) {
        // The prompt combines the platform label for the stored type with the account name the
        // server returned.
        String content = context.getString(R.string.tv_124, getTypeStr(), nickName);
        DialogUtils.showTipDialogNoTitle(context, content, context.getString(R.string.bind_cancel),
                context.getString(R.string.bind_delete_form_phone), new TipDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onLeftBtnClicked(TipDialog paramTipDialog) {
                    }

                    @Override
                    public void onRightBtnClicked(TipDialog paramTipDialog) {
                        // Only the right button continues, so cancelling at either dialog leaves
                        // the binding unchanged.
                        confirmBinding2(nickName);
                    }
                });
    }

    private void confirmBinding2(final String nickName) {
        String content = context.getString(R.string.bind_phone_unbind, getTypeStr(), nickName);
        DialogUtils.showTipDialogNoTitle(context, content, context.getString(R.string.bind_cancel),
                context.getString(R.string.bind_confirm), new TipDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onLeftBtnClicked(TipDialog paramTipDialog) {
                    }

                    @Override
                    public void onRightBtnClicked(TipDialog paramTipDialog) {
                        if (mvpView != null) {
                            // Progress is shown again because it was hidden while the dialogs were
                            // up.
                            mvpView.showProgress();
                            bind(1);
                        }

                    }
                });
    }

    /**
     * flag goes to the model unchanged: 1 after the user confirmed both dialogs, 0 when the status
     * check went straight through.
     */
    private void bind(int flag) {
        // With no stored id, no request is sent and the call only clears the progress indicator.
        if (TextUtils.isEmpty(id)) {
            mvpView.hideProgress();
        } else {
            userMode.bindAccount(context, id, name, head, type, UserManager.getInstance().getApiToken(), flag, new ResListener<BaseBean>() {

                @Override
                public void onSuccess(BaseBean o) {
                    if (isFinishing(context))
                        return;
                    if (checkResult(o)) {
                        if (mvpView != null) {
                            mvpView.hideProgress();
                            // bindSuccess receives the stored type and name, not values taken from
                            // the response.
                            mvpView.bindSuccess(type, name);
                            // 重新取绑定列表，解绑时要用新绑定账号的 third_uid
                            loadBindList();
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
    }

    /**
     * Maps the stored type to its platform label; 1, 2 and 3 each have one, and any other value
     * gives an empty label.
     */
    public String getTypeStr() {
        String bindTypeStr = "";
        switch (type) {
            case 1:
                bindTypeStr = "微信";
                break;
            case 2:
                bindTypeStr = "QQ";
                break;
            case 3:
                bindTypeStr = "微博";
                break;
            default:
                break;
        }
        return bindTypeStr;
    }

    /**
     * 查看绑定列表
     */
    public void loadBindList() {
        // This listener does not override errorContent, and the view is updated only for a
        // non-null body that has data.
        userMode.loadBindList(new ResListener<BindListBean>() {

            @Override
            public void onSuccess(BindListBean o) {
                if (isFinishing(context))
                    return;
                if (o != null && o.data != null && mvpView != null) {
                    mvpView.setBindList(o.data);
                }
            }
        });
    }


    /**
     * 解绑第三方平台  type==>1代表解绑微信，2代表解绑QQ，3代表解绑微博
     */
    public void setUnBing(final int type, String third_uid) {
        Map<String, String> param = new HashMap<String, String>();
        // The token goes through AppUtils.parseNull before it is put in the form.
        param.put("apiToken", AppUtils.parseNull(UserManager.getInstance().getApiToken()));
        param.put("third_uid", third_uid);
        // A body with code "0" counts as success, so setUnBind receives the type; a transport
        // error or any other body reports -1.
        ApiService.Instance().post(URLBuilder.getUnBingUrl(), param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("setUnBing", "Exception=》" + e.getMessage());
                if (mvpView != null) {
                    mvpView.setUnBind(-1);
                }

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("setUnBing", "onResponse=》" + response);
                BaseBean result = JsonUtil.parse(response, BaseBean.class);
                if (mvpView != null) {
                    // type here is the final method argument, not the field set by bindAccount, so
                    // the view gets the platform that was asked to unbind.
                    mvpView.setUnBind(result != null && "0".equals(result.code) ? type : -1);
                }

            }
        });
    }


}
