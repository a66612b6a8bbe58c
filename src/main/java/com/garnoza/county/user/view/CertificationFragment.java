/*
 * Shows two certification cards, a personal media one and a merchant one, and routes taps
 * according to review status fetched from the server. Each onResume reloads both statuses, through
 * UserModelImpl for the user and IServerModel for the merchant. Successful results are cached in
 * userAuthBean and serverAuthBean, and a passed status switches the matching card to the passed
 * background with a visible mark. A tap that arrives before its result shows a wait toast.
 * EventBus is registered in onCreate and unregistered in onDestroy, and its events can update the
 * cached merchant status or close the hosting activity.
 */
package com.garnoza.county.user.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.dialog.TipDialogOneButton;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.ServerAuthBean;
import com.garnoza.county.server.mode.IServerModel;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.UserAuthBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.util.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 认证界面
 */
public class CertificationFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.certification_media_layout)
    FrameLayout certification_media_layout;
    @BindView(R.id.certification_merchants_layout)
    FrameLayout certification_merchants_layout;
    @BindView(R.id.certification_media)
    ImageView certification_media;
    @BindView(R.id.certification_merchants)
    ImageView certification_merchants;
    @BindView(R.id.tv_authen_identify)
    TextView tv_authen_identify;
    @BindView(R.id.btn_authen_identify)
    TextView btnAuthenIdentify;
    @BindView(R.id.btn_authen_shangjia)
    TextView btn_authen_shangjia;
    @BindView(R.id.tv_authen_shangjia)
    TextView tv_authen_shangjia;

    private static final String TAG = CertificationFragment.class.getSimpleName();

    /**
     * Both cached results stay null until their first successful response, and onClick checks for
     * that before using them.
     */
    private UserAuthBean.Result userAuthBean;
    private ServerAuthBean.Result serverAuthBean;
    private UserModel userMode;
    private IServerModel iServerModel;


    public static CertificationFragment newInstance() {
        CertificationFragment fragment = new CertificationFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy means events reach this fragment
        // for its whole life, including while its view is not shown.
        EventBus.getDefault().register(this);//注册订阅者
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_certification, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // The models are created here, so initView must run before onResume calls getUserAuth and
        // getServerAuth.
        userMode = new UserModelImpl();
        iServerModel = new IServerModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets a status changed on another screen show up when the user
        // returns here.
        getUserAuth();//认证信息
        getServerAuth();//服务认证信息
    }


    @Override
    protected void initData() {

    }


    /**
     * 获取用户个人认证数据
     */
    public void getUserAuth() {
        userMode.getUserAuth(mContext, UserManager.getInstance().getUserId(), new ResListener<UserAuthBean>() {
            @Override
            public void onSuccess(UserAuthBean bean) {
                super.onSuccess(bean);
                // The cache is replaced only by a successful response with data; otherwise the
                // previous value, or null, is kept.
                if (!isFinishing() && bean != null && bean.data != null) {
                    userAuthBean = bean.data;
                    switch (userAuthBean.auth_status) {
                        case UserAuthBean.AUTH_STATUS_SUCCESS://认证通过
                            // Only a passed record with auth_type 2 marks the media card; no
                            // branch here resets the card to the not-passed look.
                            if (userAuthBean.auth_type == 2) {
                                certification_media_layout.setBackgroundResource(R.mipmap.yes_certification_bg);
                                certification_media.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                }


            }
        });
    }

    /**
     * 获取服务认证信息
     */
    private void getServerAuth() {
        iServerModel.getServerAuth(new ResListener<ServerAuthBean>() {
            @Override
            public void onSuccess(ServerAuthBean bean) {
                super.onSuccess(bean);
                if (!isFinishing() && bean != null && bean.data != null) {
                    serverAuthBean = bean.data;
                    switch (serverAuthBean.bs_cont_status) {
                        case 1://审核通过
                            // A merchant status of 1 marks the merchant card; other values leave
                            // it as it is.
                            certification_merchants_layout.setBackgroundResource(R.mipmap.yes_certification_bg);
                            certification_merchants.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }


            }
        });
    }

    @Override
    protected void setListener() {
        btnAuthenIdentify.setOnClickListener(this);
        btn_authen_shangjia.setOnClickListener(this);

        certification_merchants_layout.setOnClickListener(this);
        certification_media_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_authen_identify:
            // The button and the card share one handler.
            case R.id.certification_media_layout://个人用户认证
                if (userAuthBean == null) {
                    DMG.showNoamlToast("正在核实身份中，请稍后再试...");
                    return;
                }
                // A record whose auth_type is not 2 is sent on with status 0 and no reason; unless
                // a UserAuthBean status constant equals 0, this reaches the default branch and
                // opens the media application.
                if (userAuthBean.auth_type == 2) {
                    //个人客户认证
                    mediaClick(userAuthBean.auth_status, userAuthBean.auth_reason);
                } else {
                    mediaClick(0, null);
                }
                break;
            case R.id.btn_authen_shangjia:
            case R.id.certification_merchants_layout://商家用户认证
                if (serverAuthBean == null) {
                    DMG.showNoamlToast("正在核实身份中，请稍后再试...");
                    return;
                }
                // Status 201 opens the merchant application at once; any other status is routed by
                // bs_cont_status.
                if (serverAuthBean.status == 201) {
                    JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.merchant_apply), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY);
                } else {
                    merchantClick(serverAuthBean.bs_cont_status, serverAuthBean.bs_cont_noby_cause);
                }
                break;
        }
    }

    /**
     * 个人认证，按认证状态跳转或提示
     */
    private void mediaClick(int status, String auth_reason) {
        // AUTH_STATUS opens the status page with no extras, AUTH_STATUS_ERROR opens it with the
        // reason, replyStatus 2 and auth_type 2, a passed status shows a one-button dialog that
        // closes the activity, and anything else opens the media application.
        switch (status) {
            case UserAuthBean.AUTH_STATUS:
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.tv_18), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY_STATUS);
                break;
            case UserAuthBean.AUTH_STATUS_SUCCESS://认证成功
                DialogUtils.showTipDialogOneButtonNoTitle(mContext, mContext.getString(R.string.tv_216), mContext.getString(R.string.bind_confirm), new TipDialogOneButton.OnConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        mContext.finish();
                    }
                });

                break;
            case UserAuthBean.AUTH_STATUS_ERROR://未通过
                Intent intent = new Intent();
                intent.putExtra("auth_reason", auth_reason);
                intent.putExtra("replyStatus", 2);
                intent.putExtra("auth_type", 2);
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.tv_18), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY_STATUS, intent);
                break;
            default:
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.tv_70), UserInfoJumpActivity.PARAM_VALUE_MEDIA_APPLY);
                break;
        }
    }

    /**
     * 商家认证
     */
    private void merchantClick(int status, String auth_reason) {
        // Status 0 opens the status page with replyStatus 0, statuses 1 and 3 show a dialog that
        // closes the activity, status 2 handles a rejection, and any other value does nothing.
        switch (status) {
            case 0:
                Intent intent0 = new Intent();
                intent0.putExtra("replyStatus", 0);
                intent0.putExtra("auth_type", 3);
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.tv_213), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY_STATUS, intent0);
                break;
            case 1://认证成功
            case 3:
                DialogUtils.showTipDialogOneButtonNoTitle(mContext, mContext.getString(R.string.tv_215), mContext.getString(R.string.bind_confirm), new TipDialogOneButton.OnConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        mContext.finish();
                    }
                });
                break;
            case 2://未通过
                // The rejection page is shown only once: after it opens, merchantErrorHint is
                // stored as true in preferences, so later taps with status 2 go straight to the
                // merchant application, even after the app restarts.
                boolean merchantErrorHint = PreferenceHelper.getInstance().getBooleanShareData("merchantErrorHint", false);
                if (merchantErrorHint) {
                    JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.merchant_apply), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("replyStatus", 1);
                // The server's rejection cause is formatted into the server_certification_failure
                // text before it is passed on.
                String reason = getString(R.string.server_certification_failure, auth_reason);
                intent.putExtra("auth_reason", reason);
                intent.putExtra("auth_type", 3);
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.tv_214), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY_STATUS, intent);
                PreferenceHelper.getInstance().storeBooleanShareData("merchantErrorHint", true);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {

        // Tags are compared case-insensitively. After a publish event the cached status becomes
        // 200 and bs_cont_status 0, so the next merchant tap routes to merchantClick case 0
        // without waiting for the next reload.
        if ("e_message_server_public".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (isFinishing())
                return;
            StarLog.e(TAG, "发布服务成功");
            if (serverAuthBean != null) {
                serverAuthBean.status = 200;
                serverAuthBean.bs_cont_status = 0;
            }
        }
        // The close event finishes the hosting activity, not just this fragment.
        if ("e_message_close_apply_type".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing())
                mContext.finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so no events reach this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);//反注册订阅者
    }

}
