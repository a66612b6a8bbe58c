/*
 * Shows the result of an application from three fragment arguments and turns the one button into
 * the next step. newInstance packs replyStatus, auth_reason and auth_type into a Bundle. initData
 * reads them back and, by auth_type and replyStatus, sets the image, status line, hint and button
 * label or hides views. onClick branches on the button's current label and the stored replyStatus:
 * it either closes the screen, queries the server status through IServerModel, or queries the
 * user's status through UserModel. When either query returns data, each outcome finishes the host
 * activity, either at once or when its one-button dialog is confirmed.
 */
package com.garnoza.county.server.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.dialog.TipDialogOneButton;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.ServerAuthBean;
import com.garnoza.county.server.mode.IServerModel;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.UserAuthBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.user.view.UserInfoJumpActivity;

import org.greenrobot.eventbus.EventBus;

public class MerchantApplyStatusFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = MerchantApplyStatusFragment.class.getSimpleName();
    @BindView(R.id.iv_apply_status)
    ImageView iv_apply_status;
    @BindView(R.id.tv_apply_status)
    TextView tv_apply_status;
    @BindView(R.id.tv_apply_hint1)
    TextView tv_apply_hint1;
    @BindView(R.id.btn_apply_restart)
    Button btn_apply_restart;

    /**
     * Both models are created in initView, so the click handlers that use them depend on the view
     * having been set up first.
     */
    private UserModel userMode;
    private IServerModel iServerModel;
    /**
     * Holds the HUD of the latest request. Each query overwrites it, and it is dismissed only in
     * onSuccess when the host is not finishing.
     */
    private ProgressHUD progressHUD;
    /**
     * Kept from the arguments so onClick can send status 1 to getServerAuth(0). It stays 0 when no
     * arguments were set.
     */
    private int replyStatus;

    /**
     * The keys written here must match the ones initData reads. An absent int reads back as 0 and
     * an absent string as null.
     */
    public static MerchantApplyStatusFragment newInstance(int replyStatus, String auth_reason, int auth_type) {
        MerchantApplyStatusFragment paySuccessFragment = new MerchantApplyStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("replyStatus", replyStatus);
        bundle.putString("auth_reason", auth_reason);
        bundle.putInt("auth_type", auth_type);
        paySuccessFragment.setArguments(bundle);
        return paySuccessFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Passing null as the parent means the layout root's own layout_ attributes are not
        // applied, and container goes unused.
        return inflater.inflate(R.layout.fragment_merchant_a_status, null);
    }

    @Override
    protected void initView() {
        // The @BindView fields stay null until this binding runs, and initData and setListener
        // dereference them.
        ButterKnife.bind(this, rootView);
        userMode = new UserModelImpl();
        iServerModel = new IServerModel();
    }

    @Override
    protected void initData() {
        // With no arguments, every view keeps its layout defaults and replyStatus stays 0.
        if (getArguments() != null) {
            replyStatus = getArguments().getInt("replyStatus");
            String auth_reason = getArguments().getString("auth_reason");
            int auth_type = getArguments().getInt("auth_type");
            // auth_type 2 customises only status 2. Any other status keeps the layout as inflated,
            // and so does any auth_type other than 2 or 3.
            if (auth_type == 2) {
                switch (replyStatus) {
                    case 2:
                        tv_apply_hint1.setText(auth_reason);
                        btn_apply_restart.setText(getString(R.string.tv_73));
                        iv_apply_status.setImageResource(R.mipmap.no_icon);
                        break;
                    default:
                        break;
                }
            } else if (auth_type == 3) {
                switch (replyStatus) {
                    case 0:
                        tv_apply_hint1.setText(getString(R.string.tv_21));
                        break;
                    // Status 1 labels the button tv_22. Unless that text equals one of the two
                    // labels onClick checks first, a click falls through to the replyStatus test
                    // and calls getServerAuth(0).
                    case 1:
                        tv_apply_status.setVisibility(View.GONE);
                        tv_apply_hint1.setText(auth_reason);
                        btn_apply_restart.setText(getString(R.string.tv_22));
                        iv_apply_status.setImageResource(R.mipmap.no_icon);
                        break;
                    case 10:
                        tv_apply_status.setVisibility(View.GONE);
                        tv_apply_hint1.setText(getString(R.string.tv_210, "support@mail.example"));
                        break;
                    // Statuses 11, 14 and 15 hide the button, so the screen offers no action of
                    // its own in those states.
                    case 11: //修改资料审核未通过
                        tv_apply_status.setVisibility(View.GONE);
                        btn_apply_restart.setVisibility(View.GONE);
                        tv_apply_hint1.setText(auth_reason);
                        iv_apply_status.setImageResource(R.mipmap.server_certification_modify_failure);
                        break;
                    case 12: //修改资料审核通过
                        tv_apply_status.setVisibility(View.VISIBLE);
                        tv_apply_status.setText(getString(R.string.tv_212));
                        tv_apply_hint1.setVisibility(View.GONE);
                        btn_apply_restart.setText(getString(R.string.server_manage));
                        iv_apply_status.setImageResource(R.mipmap.server_certification_modify_successful);
                        break;
                    case 13: //修改资料审核通过
                        tv_apply_status.setVisibility(View.VISIBLE);
                        tv_apply_status.setText(getString(R.string.server_certification_modify_successful));
                        tv_apply_hint1.setVisibility(View.GONE);
                        btn_apply_restart.setText(getString(R.string.server_manage));
                        iv_apply_status.setImageResource(R.mipmap.server_certification_modify_successful);
                        break;
                    case 14:
                        tv_apply_status.setVisibility(View.GONE);
                        tv_apply_hint1.setText(auth_reason);
                        btn_apply_restart.setVisibility(View.GONE);
                        iv_apply_status.setImageResource(R.mipmap.server_certification_y_lock);
                        break;
                    case 15:
                        tv_apply_status.setVisibility(View.GONE);
                        // Status 14 shows auth_reason as given, but status 15 falls back to the
                        // lock text when the reason is null or empty.
                        setHint(tv_apply_hint1, auth_reason, getString(R.string.server_certification_n_lock));
                        btn_apply_restart.setVisibility(View.GONE);
                        iv_apply_status.setImageResource(R.mipmap.server_certification_n_lock);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case shows defaultHint. For
     * example, hint "" with default "X" shows "X".
     */
    private void setHint(TextView tv, String hint, String defaultHint) {
        if (!TextUtils.isEmpty(hint)) {
            tv.setText(hint);
        } else {
            tv.setText(defaultHint);
        }
    }

    @Override
    protected void setListener() {
        btn_apply_restart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply_restart:
                // The branches compare the button's current label, so the text set in initData or
                // in the layout decides the action. The confirm-label test runs first and wins if
                // two labels were ever equal.
                if (btn_apply_restart.getText().toString().equals(getString(R.string.http_error_confirm))) {
                    // Subscribers to the e_message_close_apply_type action on the default bus get
                    // the event before the host activity is finished.
                    EventBus.getDefault().post(new EventAction(null, "e_message_close_apply_type"));
                    mContext.finish();
                } else if (btn_apply_restart.getText().toString().equals(getString(R.string.server_manage))) {
                    getServerAuth(1);
                } else if (1 == replyStatus) {
                    // Only a label other than the two checked strings reaches this branch,
                    // together with replyStatus 1.
                    getServerAuth(0);
                } else {
                    // Every remaining case lands here. For example, auth_type 2 with status 2 sets
                    // the label to tv_73 and replyStatus to 2, so a click checks the user's
                    // authentication status, unless tv_73 matches a checked label.
                    getUserAuth();
                }
                break;
        }
    }

    public void getUserAuth() {
        // The user id is read from the UserManager singleton at click time, not when the fragment
        // is created.
        progressHUD = ProgressHUD.show(mContext, true);
        userMode.getUserAuth(mContext, UserManager.getInstance().getUserId(), new ResListener<UserAuthBean>() {
            @Override
            public void onSuccess(UserAuthBean response) {
                super.onSuccess(response);
                // Returning early also skips dismissing the HUD, because the host is already going
                // away.
                if (isFinishing())
                    return;
                if (progressHUD != null)
                    progressHUD.dismiss();
                // A null response or null data leaves the screen unchanged, with the HUD already
                // dismissed.
                if (response != null && response.data != null) {
                    UserAuthBean.Result userAuthBean = response.data;
                    // AUTH_STATUS shows a waiting dialog, AUTH_STATUS_ERROR opens the
                    // PARAM_VALUE_MEDIA_APPLY page through JumpMethod, and any other status shows
                    // the tv_216 tip. Each route finishes the host activity, either at once or on
                    // confirm.
                    switch (userAuthBean.auth_status) {
                        case UserAuthBean.AUTH_STATUS:
                            DialogUtils.showTipDialogOneButtonNoTitle(mContext, "您提交的自媒体正在审核，请耐心等待。", mContext.getString(R.string.bind_confirm),
                                    new TipDialogOneButton.OnConfirmListener() {
                                        @Override
                                        public void onConfirm(Dialog dialog) {
                                            mContext.finish();
                                        }
                                    });
                            break;
                        case UserAuthBean.AUTH_STATUS_ERROR:
                            JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.tv_70), UserInfoJumpActivity.PARAM_VALUE_MEDIA_APPLY);
                            mContext.finish();
                            break;
                        default:
                            DialogUtils.showTipDialogOneButtonNoTitle(mContext, mContext.getString(R.string.tv_216),
                                    mContext.getString(R.string.bind_confirm),
                                    new TipDialogOneButton.OnConfirmListener() {
                                        @Override
                                        public void onConfirm(Dialog dialog) {
                                            mContext.finish();
                                        }
                                    });
                            break;
                    }
                }
            }
        });
    }

    /**
     * type chooses how status 2 and the remaining non-zero statuses are handled. 1 comes from the
     * server_manage label, and 0 comes from replyStatus 1.
     */
    private void getServerAuth(int type) {
        progressHUD = ProgressHUD.show(mContext, true);
        iServerModel.getServerAuth(new ResListener<ServerAuthBean>() {
            @Override
            public void onSuccess(ServerAuthBean response) {
                super.onSuccess(response);
                // Like the user query, a finishing host skips both the HUD dismissal and any
                // dialog or navigation.
                if (isFinishing())
                    return;
                if (progressHUD != null)
                    progressHUD.dismiss();
                if (response != null && response.data != null) {
                    ServerAuthBean.Result serverAuthBean = response.data;
                    // Status 0 shows the same waiting dialog for either type. With type 1, status
                    // 2 gets a dialog and other values open merchant management. With type 0 this
                    // is reversed: status 2 opens the merchant application page and other values
                    // get a dialog.
                    switch (serverAuthBean.bs_cont_status) {
                        case 0:
                            DialogUtils.showTipDialogOneButtonNoTitle(mContext, "您提交的商家正在审核，请耐心等待。", mContext.getString(R.string.bind_confirm),
                                    new TipDialogOneButton.OnConfirmListener() {
                                        @Override
                                        public void onConfirm(Dialog dialog) {
                                            mContext.finish();
                                        }
                                    });
                            break;
                        case 2:
                            if (type == 1) {
                                DialogUtils.showTipDialogOneButtonNoTitle(mContext, "您已经不是商家了，请重新提交审核。", mContext.getString(R.string.bind_confirm),
                                        new TipDialogOneButton.OnConfirmListener() {
                                            @Override
                                            public void onConfirm(Dialog dialog) {
                                                mContext.finish();
                                            }
                                        });
                            } else {
                                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.merchant_apply), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY);
                                mContext.finish();
                            }
                            break;
                        default:
                            if (type == 1) {
                                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.tv_50), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_MANAGE);
                                mContext.finish();
                            } else {
                                DialogUtils.showTipDialogOneButtonNoTitle(mContext, "您已经是商家了，请到商家管理里面进行管理商家。", mContext.getString(R.string.bind_confirm),
                                        new TipDialogOneButton.OnConfirmListener() {
                                            @Override
                                            public void onConfirm(Dialog dialog) {
                                                mContext.finish();
                                            }
                                        });
                            }
                            break;
                    }
                }
            }
        });
    }
}
