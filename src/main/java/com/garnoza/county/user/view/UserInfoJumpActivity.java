/*
 * Hosts a single screen chosen by an integer extra, replacing the content area with the matching
 * fragment and shaping a shared title bar around it. initBindView reads the intent extras,
 * initTitle wires the back icon and title, and checkContent maps the content value to a fragment,
 * hides the title bar where that screen does without it, and may keep a right-button or back
 * listener from the fragment. Taps on the bar's operation text and the system back key are
 * forwarded to those listeners when set. Activity results go to the Umeng share SDK, permission
 * results go to every hosted fragment, and the SDK is released on destroy.
 */
package com.garnoza.county.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.garnoza.county.community.view.CommunityFragment;
import com.garnoza.county.R;
import com.garnoza.county.base.SwipeBackBaseAcitivty;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.view.CitySearchFragment;
import com.garnoza.county.home.view.SelectCityFragment;
import com.garnoza.county.login.view.ForgetPwdFragment;
import com.garnoza.county.newsgraphic.bean.PictureBean;
import com.garnoza.county.newsgraphic.view.ImageDetailDialogFragment;
import com.garnoza.county.newsgraphic.view.ImageFragment;
import com.garnoza.county.newsgraphic.view.NewsCommentFragment;
import com.garnoza.county.newsgraphic.view.NewsGraphicFragment;
import com.garnoza.county.newsgraphic.view.NewsReplyFragment;
import com.garnoza.county.newsgraphic.view.NewsVideoDetailFragment;
import com.garnoza.county.newsgraphic.view.PictureDetailFragment;
import com.garnoza.county.release.view.view.UserPublicFragment;
import com.garnoza.county.server.bean.ServerCategoryBean;
import com.garnoza.county.server.view.MerchantAddressFragment;
import com.garnoza.county.server.view.MerchantApplyStatusFragment;
import com.garnoza.county.server.view.MerchantManageFragment;
import com.garnoza.county.server.view.MerchantStepFragment;
import com.garnoza.county.server.view.NewServerDetailFragment;
import com.garnoza.county.server.view.ServerFragment;
import com.garnoza.county.server.view.ServerItemDetailFragment;
import com.garnoza.county.server.view.ServerStatisticsFragment;
import com.garnoza.county.user.bean.MsgNoticeBean;
import com.garnoza.county.user.bean.UserBean;
import com.garnoza.county.user.listenter.IBackListener;
import com.garnoza.county.user.listenter.IRightButtonClickListener;
import com.garnoza.county.util.AppUtils;

import java.util.List;

/**
 * The PARAM_VALUE_* and USER_PUBLIC constants are the values callers put under PARAM_TYPE_CONTENT;
 * each value from 1 to 41 has its own case in checkContent, so a new screen needs a new distinct
 * number plus a case, because a repeated value would not compile as a switch label.
 */
public class UserInfoJumpActivity extends SwipeBackBaseAcitivty implements View.OnClickListener {
    public static final String TAG = UserInfoJumpActivity.class.getSimpleName();
    //我的消息
    public static final int PARAM_VALUE_MY_MSG = 1;
    //反馈
    public static final int PARAM_VALUE_FEEDBACK = 2;
    //收藏
    public static final int PARAM_VALUE_MY_COLLECT = 3;
    //浏览记录
    public static final int PARAM_VALUE_MY_HISTORY = 4;
    //个人主页
    public static final int PARAM_VALUE_PERSONAL_HOMEPAGE = 5;
    //个人信息
    public static final int PARAM_VALUE_USER_INFO = 6;
    //绑定手机号
    public static final int PARAM_VALUE_BIND_PHONE = 7;
    //帖子评论详情
    public static final int PARAM_VALUE_NEWS_REPLY_DETAIL = 8;
    //纯图页面看大图
    public static final int PARAM_VALUE_NEWS_IMAGE_DETAIL = 9;
    //图文页面看大图
    public static final int PARAM_VALUE_NEWS_PICTURE = 10;
    //看大图
    public static final int PARAM_VALUE_IMAGE_DETAIL = 11;
    //图文评论详情页面
    public static final int PARAM_VALUE_NEWS_COMMENT_DETAIL = 12;
    //图文详情
    public static final int PARAM_VALUE_NEWS_GRAPHIC= 13;
    //视频详情
    public static final int PARAM_VALUE_NEWS_VIDEO= 14;
    //城市切换
    public static final int PARAM_VALUE_NEWS_CITY= 15;

    //用户粉丝
    public static final int PARAM_VALUE_USER_FANS= 16;
    //商家详情
    public static final int PARAM_VALUE_SERVER_DETAIL= 17;
    //商家服务条目
    public static final int PARAM_VALUE_SERVER_CONTENT_DETAIL= 18;
    //用户关注
    public static final int PARAM_VALUE_USER_FOLLOW= 19;
    //搜索城市
    public static final int PARAM_VALUE_SEARCH_CITY= 20;
    //商家入住
    public static final int PARAM_VALUE_MERCHANT_APPLY= 21;
    //商家申请状态
    public static final int PARAM_VALUE_MERCHANT_APPLY_STATUS= 22;
    //商家地址
    public static final int PARAM_VALUE_MERCHANT_ADDRESS= 23;
    //修改个人信息-实名认证
    public static final int PARAM_VALUE_CERTIFICATION= 24;
    //商家入住-发布中
    public static final int PARAM_VALUE_MERCHANT_PUBLIC = 25;
    //商家管理
    public static final int PARAM_VALUE_MERCHANT_MANAGE= 26;

    //修改密码
    public static final int PARAM_VALUE_UPDATE_PWD = 27;

    //忘记密码
    public static final int PARAM_VALUE_FORGET_PWD = 28;

    //积分
    public static final int PARAM_VALUE_INTEGRAL = 29;

    //积分详情
    public static final int PARAM_VALUE_INTEGRAL_DETAIL = 30;

    //媒体
    public static final int PARAM_VALUE_MEDIA_MANAGE = 31;
    /**
     * Media application screen; its case passes the intent's "type" extra, defaulting to 0, to
     * MediaApplyFragment.
     */
    public static final int PARAM_VALUE_MEDIA_APPLY = 32;

    //系统消息详情
    public static final int PARAM_VALUE_SYS_MSG_DETAIL = 33;

    //用户精选投稿
    public static final int USER_PUBLIC = 34;
    //添加
    public static final int PARAM_VALUE_USER_ADD = 35;
    //搜索
    public static final int PARAM_VALUE_USER_SEARCH = 36;
    //帐号设置
    public static final int PARAM_VALUE_USER_ACCOUNT = 37;
    //黑名单
    public static final int PARAM_VALUE_BLACK_LIST = 38;
    //商家统计
    public static final int PARAM_VALUE_SERVER_STATISTICS = 39;
    //社区
    public static final int PARAM_VALUE_COMMUNITY = 41;
    //便民服务
    public static final int PARAM_VALUE_SERVER_HOME = 40;
    /**
     * Intent key for the title text; when the extra is missing or empty, initTitle hides the title
     * view rather than showing a blank one.
     */
    public static final String PARAM_TYPE_TITLE = "PARAM_TYPE_TITLE";
    /**
     * Intent key for the screen number; a missing extra reads as 0, which matches no case, so only
     * the title bar appears over an empty content area.
     */
    public static final String PARAM_TYPE_CONTENT = "PARAM_TYPE_CONTENT";
    /**
     * Intent key read into the inherited isExitAnim flag, which defaults to true when the caller
     * leaves it out.
     */
    public static final String PARAM_TYPE_ANIM = "PARAM_TYPE_ANIM";

    /**
     * Title taken from PARAM_TYPE_TITLE; may be null when the caller sends none.
     */
    private String title;
    private int contentType;

    /**
     * Set only by the feedback, merchant manage and points screens; left null otherwise, in which
     * case operation() does nothing on a tap.
     */
    private IRightButtonClickListener iRightButtonClickListener;
    /**
     * Set only by the two merchant step screens; once set, the system back key is handed to it and
     * super.onBackPressed is never reached, so that fragment alone decides whether the activity
     * closes.
     */
    private IBackListener iBackListener;

    /**
     * Read from the "animFlag" extra, default false; exitAnim plays the slide-to-bottom transition
     * only when it is true.
     */
    private boolean animFlag;

    /**
     * Title bar container; most screens hide it in checkContent, so it must be found in initTitle
     * before checkContent runs.
     */
    private LinearLayout ll_app_title;


    @Override
    public void initBindView() {
        // Extras are read before initTitle because initTitle uses title, and initTitle must run
        // before checkContent because the cases call ll_app_title.setVisibility, which would throw
        // on a null field.
        title = getIntent().getStringExtra(PARAM_TYPE_TITLE);
        contentType = getIntent().getIntExtra(PARAM_TYPE_CONTENT, 0);
        // isExitAnim is not declared here; it belongs to the base activity, which this class feeds
        // from the intent.
        isExitAnim =getIntent().getBooleanExtra(PARAM_TYPE_ANIM,true);
        animFlag =getIntent().getBooleanExtra("animFlag",false);
        initTitle();
        checkContent(contentType);

    }

    /**
     * Nothing to load here; all screen setup happens in initBindView.
     */
    @Override
    public void initData() {

    }

    @Override
    public int setViewLayout() {
        return R.layout.layout_user_jump;
    }

    /**
     * Registers this activity as the back icon's click listener, so a tap reaches onClick and
     * finishes the activity.
     */
    private void initTitle() {
        ll_app_title = (LinearLayout) findViewById(R.id.ll_app_title);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
    }

    /**
     * Used only by the feedback screen: a non-empty label shows the operation text and routes its
     * taps to onClick, while an empty label hides it.
     */
    private void initOperation(String right_operation) {
        TextView tv_operation = (TextView) findViewById(R.id.tv_operation);
        if (!TextUtils.isEmpty(right_operation)) {
            tv_operation.setText(right_operation);
            tv_operation.setOnClickListener(this);
            tv_operation.setVisibility(View.VISIBLE);
        } else {
            tv_operation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_operation:
                operation();
                break;
            case R.id.tv_operation:
                operation();
                break;
            default:
                break;
        }
    }

    /**
     * The null check covers every screen that never set a right-button listener, where a tap on
     * the operation view is ignored.
     */
    private void operation() {
        if (iRightButtonClickListener != null) {
            iRightButtonClickListener.rightClick();
        }
    }

    /**
     * For each screen value, builds the fragment from the matching intent extras, optionally hides
     * the title bar, keeps any listener the fragment exposes, then swaps it in with navigateTo;
     * cases that leave the bar visible show the title given by the caller.
     */
    private void checkContent(int content_id) {
        switch (content_id) {
            case PARAM_VALUE_MY_MSG:
                ll_app_title.setVisibility(View.GONE);
                // The "messageType" extra defaults to 0 when absent.
                MsgFragment msgFragment = MsgFragment.newInstance(getIntent().getIntExtra("messageType",0));
                navigateTo(msgFragment);
                break;
            case PARAM_VALUE_FEEDBACK:
                initOperation(getString(R.string.feedback_submit));
                FeedBackFragment feedBackFragment = FeedBackFragment.newInstance();
                // The listener is taken from the fragment object before it is attached, so it is
                // in place when the operation text first becomes tappable.
                iRightButtonClickListener = feedBackFragment.IRightButtonClickListener();
                navigateTo(feedBackFragment);
                break;
            case PARAM_VALUE_MERCHANT_APPLY_STATUS:
                // Defaults when extras are absent: reply status 0, auth reason null, auth type 2.
                MerchantApplyStatusFragment merchantApplyStatusFragment = MerchantApplyStatusFragment.newInstance(getIntent().getIntExtra("replyStatus",0),getIntent().getStringExtra("auth_reason"),getIntent().getIntExtra("auth_type",2));
                navigateTo(merchantApplyStatusFragment);
                break;
            case PARAM_VALUE_MY_COLLECT:
                ll_app_title.setVisibility(View.GONE);
                CollectHistoryFragment2 collectHistoryFragment2 = CollectHistoryFragment2.newInstance();
                navigateTo(collectHistoryFragment2);
                break;
            case PARAM_VALUE_MY_HISTORY:
                ll_app_title.setVisibility(View.GONE);
                MyHistoryFragment myHistoryFragment = MyHistoryFragment.newInstance();
                navigateTo(myHistoryFragment);
                break;
            case PARAM_VALUE_USER_INFO:
                UserInfoFragment userInfoFragment = UserInfoFragment.newInstance();
                navigateTo(userInfoFragment);
                break;
            case PARAM_VALUE_BIND_PHONE:
                // The cast yields null when "userBean" is absent and throws ClassCastException
                // when another type was stored under that key.
                BindPhoneFragment bindPhoneFragment = BindPhoneFragment.newInstance((UserBean) getIntent().getSerializableExtra("userBean"));
                navigateTo(bindPhoneFragment);
                break;
            case PARAM_VALUE_SERVER_STATISTICS:
                ServerStatisticsFragment serverStatisticsFragment = ServerStatisticsFragment.newInstance(getIntent().getStringExtra("bs_cont_id"));
                navigateTo(serverStatisticsFragment);
                break;
            case PARAM_VALUE_SERVER_HOME:
                // This screen builds its fragment with the plain constructor and passes it no
                // arguments.
                navigateTo(new ServerFragment());
                break;
            case PARAM_VALUE_BLACK_LIST:
                BlackListFragment blackListFragment = BlackListFragment.newInstance();
                navigateTo(blackListFragment);
                break;
            case PARAM_VALUE_USER_ACCOUNT:
                AccountSettingFragment accountSettingFragment = AccountSettingFragment.newInstance();
                navigateTo(accountSettingFragment);
                break;
            case PARAM_VALUE_PERSONAL_HOMEPAGE:
                ll_app_title.setVisibility(View.GONE);
                PersonalHomePageFragment personalHomePageFragment = PersonalHomePageFragment.newInstance(getIntent().getStringExtra("userId"), getIntent().getStringExtra("source"));
                navigateTo(personalHomePageFragment);
                break;
            case PARAM_VALUE_NEWS_REPLY_DETAIL:
                ll_app_title.setVisibility(View.GONE);
                NewsReplyFragment newsReplyFragment = NewsReplyFragment.newInstance();
                // Unlike the other screens, the arguments bundle is built here; commentPosition
                // falls back to -1 when the caller sends none.
                Bundle b = new Bundle();
                b.putSerializable("news", getIntent().getSerializableExtra("news"));
                b.putSerializable("comment", getIntent().getSerializableExtra("comment"));
                b.putInt("commentPosition", getIntent().getIntExtra("commentPosition", -1));
                newsReplyFragment.setArguments(b);
                navigateTo(newsReplyFragment);
                break;
            case PARAM_VALUE_USER_ADD:
                ll_app_title.setVisibility(View.GONE);
                UserAddFragment userAddFragment = UserAddFragment.newInstance();
                navigateTo(userAddFragment);
                break;
            case PARAM_VALUE_USER_SEARCH:
                ll_app_title.setVisibility(View.GONE);
                UserSearchFragment userSearchFragment = UserSearchFragment.newInstance();
                navigateTo(userSearchFragment);
                break;
            case PARAM_VALUE_NEWS_IMAGE_DETAIL:
                ll_app_title.setVisibility(View.GONE);
                // Starts at "image_index", default 0, over the "image_urls" string list; the last
                // argument is fixed to true for this screen.
                ImageDetailDialogFragment imageDetailFragment = ImageDetailDialogFragment.newInstance(getIntent().getIntExtra("image_index", 0), getIntent().getStringArrayListExtra("image_urls"), true);
                navigateTo(imageDetailFragment);
                break;
            case PARAM_VALUE_NEWS_PICTURE:
                ll_app_title.setVisibility(View.GONE);
                News news = (News) getIntent().getSerializableExtra("news");
                // Unchecked cast: the caller must have stored a serializable List of PictureBean
                // under "image_urls", or a later element access fails.
                List<PictureBean> pictures = (List<PictureBean>) getIntent().getSerializableExtra("image_urls");
                int page = getIntent().getIntExtra("image_index", 0);
                PictureDetailFragment pictureDetailFragment = PictureDetailFragment.newInstance(page, pictures, news);
                navigateTo(pictureDetailFragment);
                break;
            case PARAM_VALUE_IMAGE_DETAIL:
                ll_app_title.setVisibility(View.GONE);
                String image_url = getIntent().getStringExtra("imageUrl");
                // Only one image URL is shown; the second argument is always null here.
                ImageFragment imageFragment = ImageFragment.newInstance(image_url, null);
                navigateTo(imageFragment);
                break;
            case PARAM_VALUE_NEWS_COMMENT_DETAIL:
                ll_app_title.setVisibility(View.GONE);
                // The comment count is read as a long and defaults to 0.
                NewsCommentFragment newsCommentFragment = NewsCommentFragment.newInstance((News) getIntent().getSerializableExtra("news"), getIntent().getLongExtra("commentNum",0));
                navigateTo(newsCommentFragment);
                break;
            case PARAM_VALUE_NEWS_GRAPHIC:
                ll_app_title.setVisibility(View.GONE);
                News news1 = (News) getIntent().getSerializableExtra("news");
                NewsGraphicFragment newsGraphicFragment = NewsGraphicFragment.newInstance(news1);
                navigateTo(newsGraphicFragment);
                break;
            case PARAM_VALUE_NEWS_VIDEO:
                ll_app_title.setVisibility(View.GONE);
                News news2 = (News) getIntent().getSerializableExtra("news");
                // Video position defaults to -1 and the start offset to 0 when the extras are
                // absent.
                int position = getIntent().getIntExtra("videoPosition",-1);
                long seekOnStart = getIntent().getLongExtra("seekOnStart",0);
                NewsVideoDetailFragment newsVideoDetailFragment = NewsVideoDetailFragment.newInstance(news2,position,seekOnStart);
                navigateTo(newsVideoDetailFragment);
                break;
            case PARAM_VALUE_NEWS_CITY:
                ll_app_title.setVisibility(View.GONE);
                SelectCityFragment selectCityFragment = SelectCityFragment.newInstance();
                navigateTo(selectCityFragment);
                break;
            case PARAM_VALUE_USER_FANS:
                // The first argument is fixed at FANS for this screen. Follow screens pass their own
                // "type" extra instead.
                FansFragment fansFragment = FansFragment.newInstance(FansFragment.FANS,getIntent().getStringExtra("userId"));
                navigateTo(fansFragment);
                break;
            case PARAM_VALUE_SERVER_DETAIL:
                ServerItemDetailFragment serverItemDetailFragment = ServerItemDetailFragment.newInstance((ServerCategoryBean.Result) getIntent().getSerializableExtra("serverCategoryBean"));
                navigateTo(serverItemDetailFragment);
                break;
            case PARAM_VALUE_SERVER_CONTENT_DETAIL:
                ll_app_title.setVisibility(View.GONE);
                NewServerDetailFragment newServerDetailFragment = NewServerDetailFragment.newInstance(getIntent().getStringExtra("serverBean"));
                navigateTo(newServerDetailFragment);
                break;
            case PARAM_VALUE_USER_FOLLOW:
                ll_app_title.setVisibility(View.GONE);
                // Follow list type comes from the "type" extra, default 0, unlike the fans screen
                // above.
                FollowFragment followFragment = FollowFragment.newInstance(getIntent().getStringExtra("userId"),getIntent().getIntExtra("type",0));
                navigateTo(followFragment);
                break;
            case PARAM_VALUE_SEARCH_CITY:
                ll_app_title.setVisibility(View.GONE);
                CitySearchFragment citySearchFragment = CitySearchFragment.newInstance();
                navigateTo(citySearchFragment);
                break;
            case PARAM_VALUE_MERCHANT_APPLY:
                ll_app_title.setVisibility(View.GONE);
                // The apply flow passes fixed arguments 0, 0 and an empty string, while the
                // publishing case below passes 1 plus the caller's publicType and auth_reason;
                // both hand back presses to the fragment.
                MerchantStepFragment merchantApplyStepFragment = MerchantStepFragment.newInstance(0,0,"");
                iBackListener = merchantApplyStepFragment.getIBackListener(); //获取监听器
                navigateTo(merchantApplyStepFragment);
                break;
            case PARAM_VALUE_MERCHANT_PUBLIC:
                ll_app_title.setVisibility(View.GONE);
                MerchantStepFragment merchantPublicStepFragment = MerchantStepFragment.newInstance(1,getIntent().getIntExtra("publicType",0),getIntent().getStringExtra("auth_reason"));
                iBackListener = merchantPublicStepFragment.getIBackListener(); //获取监听器
                navigateTo(merchantPublicStepFragment);
                break;
            case PARAM_VALUE_MERCHANT_ADDRESS:
                ll_app_title.setVisibility(View.GONE);
                MerchantAddressFragment merchantAddressFragment = MerchantAddressFragment.newInstance();
                navigateTo(merchantAddressFragment);
                break;
            case PARAM_VALUE_CERTIFICATION:
                CertificationFragment certificationFragment = CertificationFragment.newInstance();
                navigateTo(certificationFragment);
                break;
            case PARAM_VALUE_MERCHANT_MANAGE:
                MerchantManageFragment merchantManageFragment = MerchantManageFragment.newInstance();
                // The title bar stays visible here, and the fragment's listener is what
                // operation() calls on a tap.
                iRightButtonClickListener = merchantManageFragment.getIRightButtonClickListener();
                navigateTo(merchantManageFragment);
                break;
            case PARAM_VALUE_UPDATE_PWD:
                UpdatePwdFragment updatePwdFragment = UpdatePwdFragment.newInstance();
                navigateTo(updatePwdFragment);
                break;
            case PARAM_VALUE_FORGET_PWD:
                ForgetPwdFragment forgetPwdFragment = ForgetPwdFragment.newInstance();
                navigateTo(forgetPwdFragment);
                break;
            case PARAM_VALUE_INTEGRAL:
                UserIntegralFragment userIntegralFragment = UserIntegralFragment.newInstance();
                iRightButtonClickListener = userIntegralFragment.getIRightButtonClickListener();
                navigateTo(userIntegralFragment);
                // The points screen styles the operation view itself instead of calling
                // initOperation, setting label, size, background, visibility and click handling on
                // tv_operation directly.
                TextView tv_operation = (TextView) findViewById(R.id.tv_operation);
                tv_operation.setText(getString(R.string.tv_57));
                // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX;
                // passing it as sp would scale it a second time.
                tv_operation.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_12sp));
                tv_operation.setBackgroundResource(R.drawable.btn_integral);
                tv_operation.setVisibility(View.VISIBLE);
                tv_operation.setOnClickListener(this);
                // Padding is 10dp left and right and 5dp top and bottom, converted to pixels for
                // this device.
                tv_operation.setPadding(AppUtils.dp2px(mContext, 10), AppUtils.dp2px(mContext, 5), AppUtils.dp2px(mContext, 10), AppUtils.dp2px(mContext, 5));
                break;
            case PARAM_VALUE_INTEGRAL_DETAIL:
                IntegralDetailFragment integralDetailFragment = IntegralDetailFragment.newInstance();
                navigateTo(integralDetailFragment);
                break;
            case PARAM_VALUE_MEDIA_MANAGE:
                ll_app_title.setVisibility(View.GONE);
                MediaManageFragment mediaManageFragment = MediaManageFragment.newInstance();
                navigateTo(mediaManageFragment);
                break;
            case PARAM_VALUE_MEDIA_APPLY:
                MediaApplyFragment mediaApplyFragment = MediaApplyFragment.newInstance(getIntent().getIntExtra("type",0));
                navigateTo(mediaApplyFragment);
                break;
            case PARAM_VALUE_SYS_MSG_DETAIL:
                SystemMsgDetailFragment systemMsgDetailFragment = SystemMsgDetailFragment.newInstance((MsgNoticeBean) getIntent().getSerializableExtra("msgNoticeBean"));
                navigateTo(systemMsgDetailFragment);
                break;
            case USER_PUBLIC:
                News userPublicNews = (News) getIntent().getSerializableExtra("news");
                UserPublicFragment userPublicFragment = UserPublicFragment.newInstance(userPublicNews);
                navigateTo(userPublicFragment);
                break;
            case PARAM_VALUE_COMMUNITY:
                ll_app_title.setVisibility(View.GONE);
                navigateTo(new CommunityFragment());
                break;
            // Unknown values, including the default 0, host nothing.
            default:
                break;
        }
    }

    /**
     * Replaces whatever sits in fl_content with the new fragment; nothing is added to the back
     * stack, so the back key never pops to an earlier fragment and instead reaches onBackPressed.
     */
    private void navigateTo(Fragment newFragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.fl_content, newFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, at the cost that the change may be dropped if that saved state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Plays the slide-to-bottom exit transition only when the caller set "animFlag"; otherwise
     * this override applies no transition.
     */
    @Override
    public void exitAnim() {
        if (animFlag){
            overridePendingTransition(R.anim.fragment_slide_bottom_exit, R.anim.fragment_slide_bottom_exit2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng share SDK so its share and login callbacks can
        // finish; skipped while mContext is null.
        if (mContext != null)
            UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A hosted fragment that asks through this activity (the service detail's call) takes its answer by its own code.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share SDK's hold on this activity after the base teardown has run.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onBackPressed() {
        if (iBackListener != null) {
            iBackListener.onBack();
        } else {
            super.onBackPressed();
        }
    }
}
