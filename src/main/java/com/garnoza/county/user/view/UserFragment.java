/*
 * Drives the user-center tab: it picks a logged-in or logged-out header from UserManager's cached
 * user, then asks UserPresenter for fresh profile, unread count, identity auth and merchant auth,
 * and the IUserView callbacks repaint the matching views. setLoginView is the single refresh path,
 * run on resume, on becoming visible and on login, logout or profile-change bus events. One
 * onClick serves every entry: login buttons and settings go straight through, while every other
 * entry passes UserManager's login check first. Third-party login shows a progress dialog before
 * the Umeng request and the listener paths take it down.
 */
package com.garnoza.county.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.ServerAuthBean;
import com.garnoza.county.server.view.ServerAddressActivity;
import com.garnoza.county.server.view.ServerOrderActivity;
import com.garnoza.county.umeng.UmengUtils;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.UserAuthBean;
import com.garnoza.county.user.bean.UserBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IUserView;
import com.garnoza.county.user.presenter.UserPresenter;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

/**
 * 功能：我的（主界面第五个tab）
 * 未登录时显示登录入口（手机号、微信、QQ、微博），登录后显示头像、关注、粉丝、积分、认证，
 * 以及消息、收藏、浏览记录、地址、订单、商家/自媒体管理、发布、反馈、黑名单、设置等入口。
 */
public class UserFragment extends BaseMvpFragment<UserPresenter> implements IUserView, View.OnClickListener {
    /**
     * Shown only while a user is cached; setLoginView keeps exactly one of this and
     * ll_user_unlogin visible.
     */
    @BindView(R.id.rl_user_login)
    RelativeLayout rl_user_login;
    @BindView(R.id.ll_user_unlogin)
    LinearLayout ll_user_unlogin;
    @BindView(R.id.iv_user_head)
    CircleImageView iv_user_head;
    @BindView(R.id.tv_user_nickname)
    TextView tv_user_nickname;
    @BindView(R.id.iv_user_phone)
    ImageView iv_user_phone;
    @BindView(R.id.iv_user_weixin)
    ImageView iv_user_weixin;
    @BindView(R.id.iv_user_qq)
    ImageView iv_user_qq;
    @BindView(R.id.iv_user_sina)
    ImageView iv_user_sina;
    @BindView(R.id.tv_user_unread_msg)
    TextView tv_user_unread_msg;//未读消息数
    @BindView(R.id.tv_attention)
    TextView tv_attention;//关注
    @BindView(R.id.tv_fans)
    TextView tv_fans;//粉丝
    @BindView(R.id.tv_user_integral)
    TextView tv_user_integral;//积分
    @BindView(R.id.tv_user_auth)
    TextView tv_user_auth;//认证
    @BindView(R.id.ll_user_merchant)
    LinearLayout ll_user_merchant;//商家管理
    @BindView(R.id.ll_user_media)
    LinearLayout ll_user_media;//自媒体管理
    /**
     * Apart from the logged-out reset, its visibility comes only from setManageVisibility, which
     * shows it whenever the merchant or media row is visible.
     */
    @BindView(R.id.ll_user_manage)
    LinearLayout ll_user_manage;//管理（商家、自媒体）
    @BindView(R.id.ll_user_private)
    LinearLayout ll_user_private;//私信
    @BindView(R.id.tv_user_private_count)
    TextView tv_user_private_count;
    @BindView(R.id.ll_user_my_access_history)
    LinearLayout ll_user_my_access_history;//浏览记录
    @BindView(R.id.ll_user_address)
    LinearLayout ll_user_address;//收货地址
    @BindView(R.id.ll_user_order)
    LinearLayout ll_user_order;//我的订单

    /**
     * Null until the first showProgress; holds the most recently shown dialog, which is the one
     * hideProgress dismisses.
     */
    private ProgressHUD progressHUD;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and released in onDestroy, so bus events
        // refresh the header even while another tab is showing, as long as rootView exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Passing null as root means the layout root's own layout_ attributes are ignored at
        // inflation; container is not used here.
        return inflater.inflate(R.layout.fragment_user, null);
    }

    @Override
    protected void initView() {
        // Every @BindView field is null until this runs, so setListener and setLoginView depend on
        // it having been called first.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData() {
        setLoginView();
    }

    @Override
    protected void setListener() {
        // Each bound entry routes to onClick, which decides per view id whether a login check is
        // needed.
        rl_user_login.setOnClickListener(this);
        iv_user_head.setOnClickListener(this);
        iv_user_phone.setOnClickListener(this);
        iv_user_weixin.setOnClickListener(this);
        iv_user_qq.setOnClickListener(this);
        iv_user_sina.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        tv_fans.setOnClickListener(this);
        tv_user_integral.setOnClickListener(this);
        tv_user_auth.setOnClickListener(this);
        ll_user_merchant.setOnClickListener(this);
        ll_user_media.setOnClickListener(this);
        ll_user_private.setOnClickListener(this);
        ll_user_my_access_history.setOnClickListener(this);
        ll_user_address.setOnClickListener(this);
        ll_user_order.setOnClickListener(this);
        // 只需点击、无需字段的入口
        rootView.findViewById(R.id.iv_user_msg).setOnClickListener(this);//消息
        rootView.findViewById(R.id.iv_user_setting).setOnClickListener(this);//设置
        rootView.findViewById(R.id.ll_user_publish).setOnClickListener(this);//发布
        rootView.findViewById(R.id.ll_user_collect).setOnClickListener(this);//收藏
        rootView.findViewById(R.id.ll_user_feedback).setOnClickListener(this);//意见反馈
        rootView.findViewById(R.id.ll_user_black_list).setOnClickListener(this);//黑名单
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter(this, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从其它页面返回时刷新
        if (!isHidden()) {
            setLoginView();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // 切换到本tab时刷新；首次创建时由onResume刷新
        if (rootView != null && isResumed()) {
            setLoginView();
        }
    }

    /**
     * 按登录状态切换头部，登录时请求用户信息、未读消息数和认证状态
     */
    private void setLoginView() {
        // Guards callers that can fire before views exist or after the host starts finishing, such
        // as bus events and onVisible.
        if (isFinishing() || rootView == null) {
            return;
        }
        // The presence of a cached user alone decides which branch runs.
        UserBean userBean = UserManager.getInstance().getUserInfo();
        if (userBean != null) {
            rl_user_login.setVisibility(View.VISIBLE);
            ll_user_unlogin.setVisibility(View.GONE);
            // Cached values are painted first so the header fills at once; the four requests then
            // refresh it, and setUserInfo, setAuthText and setServerAuth each recheck login so a
            // reply landing after logout is dropped.
            showUserInfo(userBean);
            mvpPresenter.getUserInfo();
            mvpPresenter.getUnReadMessageCount();
            mvpPresenter.getUserAuth();
            mvpPresenter.getServerAuth();
        } else {
            rl_user_login.setVisibility(View.GONE);
            ll_user_unlogin.setVisibility(View.VISIBLE);
            // Logged-out reset: counts show 0, auth shows none, and badges and both management
            // rows are hidden so nothing from the previous session stays on screen.
            tv_attention.setText(getString(R.string.user_center_attention, "0"));
            tv_fans.setText(getString(R.string.user_center_fans, "0"));
            tv_user_integral.setText(getString(R.string.user_center_integral, "0"));
            tv_user_auth.setText(getString(R.string.user_center_auth_none));
            tv_user_unread_msg.setVisibility(View.GONE);
            tv_user_private_count.setVisibility(View.GONE);
            ll_user_merchant.setVisibility(View.GONE);
            ll_user_media.setVisibility(View.GONE);
            ll_user_manage.setVisibility(View.GONE);
        }
    }

    private void showUserInfo(UserBean user) {
        // Used both for the cached user in setLoginView and for the fresh one in setUserInfo, so
        // both paint the same fields.
        AppImageLoader.getInstance().displayImage(this, URLBuilder.getImagePath(user.head_img), iv_user_head, Options.getHeadOptions());
        tv_user_nickname.setText(AppUtils.parseNickName(user.nickname));
        tv_attention.setText(getString(R.string.user_center_attention, AppUtils.conventNumber(user.follow_sum)));
        tv_fans.setText(getString(R.string.user_center_fans, AppUtils.conventNumber(user.fans_sum)));
        // points is a string; null or empty shows 0 and any other value is shown as is, so "120"
        // shows 120.
        tv_user_integral.setText(getString(R.string.user_center_integral, TextUtils.isEmpty(user.points) ? "0" : user.points));
    }

    @Override
    public void setUserInfo(UserBean user) {
        // Dropped if the user logged out while the request was in flight, so the logged-out header
        // is not overwritten.
        if (isFinishing() || !UserManager.getInstance().isLogin()) {
            return;
        }
        showUserInfo(user);
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            // Created only while the host is alive; each call makes a new dialog and replaces the
            // stored reference.
            progressHUD = ProgressHUD.show(mContext, true);
        }
    }

    @Override
    public void hideProgress() {
        // The null check covers hideProgress being called before any showProgress.
        if (!isFinishing() && progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    /**
     * 认证状态：auth_status 1 认证中、2 已认证、3 认证失败；自媒体认证通过（auth_type 2）时显示自媒体管理
     */
    @Override
    public void setAuthText(UserAuthBean.Result result) {
        if (isFinishing() || !UserManager.getInstance().isLogin()) {
            return;
        }
        // A null result means no auth record: the text shows none and the media row is hidden.
        if (result == null) {
            tv_user_auth.setText(getString(R.string.user_center_auth_none));
            ll_user_media.setVisibility(View.GONE);
        } else {
            switch (result.auth_status) {
                case UserAuthBean.AUTH_STATUS:
                    tv_user_auth.setText(getString(R.string.user_center_auth_ing));
                    break;
                case UserAuthBean.AUTH_STATUS_SUCCESS:
                    tv_user_auth.setText(getString(R.string.user_center_auth_success));
                    break;
                case UserAuthBean.AUTH_STATUS_ERROR:
                    tv_user_auth.setText(getString(R.string.user_center_auth_error));
                    break;
                // Any status outside the three constants falls back to the none text.
                default:
                    tv_user_auth.setText(getString(R.string.user_center_auth_none));
                    break;
            }
            // Media management needs both a successful status and auth_type 2: a successful record
            // with auth_type 1 shows the success text but keeps the media row hidden.
            boolean isMedia = result.auth_status == UserAuthBean.AUTH_STATUS_SUCCESS && result.auth_type == 2;
            ll_user_media.setVisibility(isMedia ? View.VISIBLE : View.GONE);
        }
        // Called on both branches so the parent manage row follows the new media visibility.
        setManageVisibility();
    }

    @Override
    public void setUnReadMessageCount(int count) {
        if (isFinishing()) {
            return;
        }
        if (count > 0) {
            tv_user_unread_msg.setVisibility(View.VISIBLE);
            // Capped for display: 5 shows 5 and 150 shows 99+; zero or a negative count hides the
            // badge.
            tv_user_unread_msg.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            tv_user_unread_msg.setVisibility(View.GONE);
        }
    }

    /**
     * 商家服务审核通过（bs_cont_status 1）时显示商家管理
     */
    @Override
    public void setServerAuth(ServerAuthBean.Result result) {
        if (isFinishing() || !UserManager.getInstance().isLogin()) {
            return;
        }
        // Needs a non-null result whose status is not 201 and whose bs_cont_status is 1; a null
        // result or status 201 hides the row whatever bs_cont_status holds.
        boolean isMerchant = result != null && result.status != 201 && result.bs_cont_status == 1;
        ll_user_merchant.setVisibility(isMerchant ? View.VISIBLE : View.GONE);
        // Recomputed here too, because either auth reply may arrive last and the parent row reads
        // both children.
        setManageVisibility();
    }

    private void setManageVisibility() {
        // Reads the children's current visibility rather than stored flags, so the order of
        // setAuthText and setServerAuth does not matter: merchant visible with media gone still
        // shows the manage row.
        boolean show = ll_user_merchant.getVisibility() == View.VISIBLE || ll_user_media.getVisibility() == View.VISIBLE;
        ll_user_manage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // First pass: entries usable without login return here, and every other id breaks out to
        // the login check below.
        switch (v.getId()) {
            case R.id.iv_user_phone://手机号登录
                JumpMethod.jumpToLogin(mContext);
                return;
            case R.id.iv_user_weixin:
                login(SHARE_MEDIA.WEIXIN);
                return;
            case R.id.iv_user_qq:
                login(SHARE_MEDIA.QQ);
                return;
            case R.id.iv_user_sina:
                login(SHARE_MEDIA.SINA);
                return;
            case R.id.iv_user_setting://设置
                JumpMethod.jumpToSystemSettings(mContext);
                return;
            default:
                break;
        }
        // 以下入口都需要登录
        if (!UserManager.getInstance().loginVerify(mContext)) {
            return;
        }
        // Read only after the check passes; it goes to the follow list, the fans list and the
        // personal home page.
        String userId = UserManager.getInstance().getUserId();
        switch (v.getId()) {
            case R.id.rl_user_login://个人信息
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.user_center_info), UserInfoJumpActivity.PARAM_VALUE_USER_INFO);
                break;
            case R.id.iv_user_head://个人主页
                JumpMethod.jumpToPersonalHomePage(mContext, userId);
                break;
            // Braces give each case its own intent variable; the follow list gets the user id and
            // type 0 as extras, with an empty title.
            case R.id.tv_attention: {//关注
                Intent intent = new Intent();
                intent.putExtra("userId", userId);
                intent.putExtra("type", 0);
                JumpMethod.jumpToActivityUserInfo(mContext, "", UserInfoJumpActivity.PARAM_VALUE_USER_FOLLOW, intent);
            }
            break;
            case R.id.tv_fans: {//粉丝
                Intent intent = new Intent();
                intent.putExtra("userId", userId);
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.user_center_fans_title), UserInfoJumpActivity.PARAM_VALUE_USER_FANS, intent);
            }
            break;
            case R.id.tv_user_integral://积分
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.user_center_integral_title), UserInfoJumpActivity.PARAM_VALUE_INTEGRAL);
                break;
            case R.id.tv_user_auth://认证
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.user_center_auth_title), UserInfoJumpActivity.PARAM_VALUE_CERTIFICATION);
                break;
            case R.id.ll_user_merchant://商家管理
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.user_center_merchant), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_MANAGE);
                break;
            case R.id.ll_user_media://自媒体管理
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.tv_61), UserInfoJumpActivity.PARAM_VALUE_MEDIA_MANAGE);
                break;
            // The message screen is shared with the private-message entry; only messageType
            // differs, 1 here and 0 below.
            case R.id.iv_user_msg: {//消息：系统通知
                Intent intent = new Intent();
                intent.putExtra("messageType", 1);
                JumpMethod.jumpToActivityUserInfo(mContext, "", UserInfoJumpActivity.PARAM_VALUE_MY_MSG, intent);
            }
            break;
            case R.id.ll_user_private: {//私信：互动消息
                Intent intent = new Intent();
                intent.putExtra("messageType", 0);
                JumpMethod.jumpToActivityUserInfo(mContext, "", UserInfoJumpActivity.PARAM_VALUE_MY_MSG, intent);
            }
            break;
            case R.id.ll_user_collect://收藏
                JumpMethod.jumpToActivityUserInfo(mContext, "", UserInfoJumpActivity.PARAM_VALUE_MY_COLLECT);
                break;
            case R.id.ll_user_my_access_history://浏览记录
                JumpMethod.jumpToActivityUserInfo(mContext, "", UserInfoJumpActivity.PARAM_VALUE_MY_HISTORY);
                break;
            case R.id.ll_user_address://收货地址
                // Opened directly rather than through JumpMethod, with from set to 4.
                startActivity(new Intent(mContext, ServerAddressActivity.class).putExtra("from", 4));
                break;
            case R.id.ll_user_order://我的订单
                startActivity(new Intent(mContext, ServerOrderActivity.class));
                break;
            case R.id.ll_user_publish://发布
                startActivity(new Intent(mContext, PublicIssueActivity.class));
                break;
            case R.id.ll_user_feedback://意见反馈
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.user_center_feedback), UserInfoJumpActivity.PARAM_VALUE_FEEDBACK);
                break;
            case R.id.ll_user_black_list://黑名单
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.user_center_black_list), UserInfoJumpActivity.PARAM_VALUE_BLACK_LIST);
                break;
            default:
                break;
        }
    }

    /**
     * 三方登录
     */
    private void login(SHARE_MEDIA share_media) {
        // Progress is shown only once a request is actually sent; when isInstall returns false
        // this method does nothing more.
        if (UmengUtils.isInstall(mContext, share_media)) {
            showProgress();
            UMShareAPI.get(mContext).getPlatformInfo(mContext, share_media, umAuthListener);
        }
    }

    /**
     * Created with the fragment and shared by all three platforms; the callbacks use share_media
     * to tell them apart.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            // Returns before touching the presenter once the host is finishing.
            if (isFinishing()) {
                return;
            }
            if (map != null && map.size() > 0) {
                //QQ取accessToken；微信和微博取uid
                String uid = map.get("uid");
                String name = map.get("name");
                String iconurl = map.get("iconurl");
                // Platform codes passed to the presenter are WEIXIN 1, QQ 2 and SINA 3. On these
                // three paths this listener leaves progress showing; an unknown platform or an
                // empty map only hides it.
                if (share_media == SHARE_MEDIA.QQ) {
                    mvpPresenter.loginToThirdParty(map.get("accessToken"), name, iconurl, 2);
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    mvpPresenter.loginToThirdParty(uid, name, iconurl, 1);
                } else if (share_media == SHARE_MEDIA.SINA) {
                    mvpPresenter.loginToThirdParty(uid, name, iconurl, 3);
                } else {
                    hideProgress();
                }
            } else {
                hideProgress();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            // Error and cancel both report with a short toast and end the progress dialog;
            // hideProgress itself skips the work once the host is finishing.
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
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate; a fragment left registered stays reachable from the
        // default bus and would still receive events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录、退出、资料修改后刷新
     */
    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // Tags compare case-insensitively and any other tag is ignored. @Subscribe sets no
        // threadMode, so this runs on the posting thread, and those posts need to come from the
        // main thread because setLoginView changes views.
        if ("e_message_login".equalsIgnoreCase(actiontag.getMessageTag())
                || "e_message_logout".equalsIgnoreCase(actiontag.getMessageTag())
                || "e_message_userinfo_change".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing()) {
                setLoginView();
            }
        }
    }
}
