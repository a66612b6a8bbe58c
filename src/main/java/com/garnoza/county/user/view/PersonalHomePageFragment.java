/*
 * Shows one user's profile page: header views filled from the presenter, two paged lists below,
 * and follow and message actions. newInstance stores the user id and source in the arguments;
 * initView reads them back, and initData builds the pages and asks the presenter for user info,
 * which arrives later through setUserInfo. The presenter holds the loaded UserBean; clicks read it
 * and ask the presenter to follow, unfollow or upload an image, and its callbacks redraw the
 * follow button and background. Each callback returns early when isFinishing() is true, since a
 * reply can arrive after the screen is closing.
 */
package com.garnoza.county.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.adapter.CollectHistoryPagerAdapter;
import com.garnoza.county.user.bean.UserBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IPersonalHomePageView;
import com.garnoza.county.user.presenter.PersonalHomePagePresenter;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.GalleryConfigUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：个人主页（头像点击进入）
 * 头部显示背景图、头像、昵称、关注数、粉丝数；下方为“动态”“文章”两个tab；
 * 看别人的主页时底部可关注/取消关注、私信，看自己的主页时可点背景图更换。
 */
public class PersonalHomePageFragment extends BaseMvpFragment<PersonalHomePagePresenter> implements IPersonalHomePageView, View.OnClickListener {
    @BindView(R.id.iv_user_head)
    CircleImageView iv_user_head;
    @BindView(R.id.tv_user_fans)
    TextView tv_user_fans;
    @BindView(R.id.tv_user_follow)
    TextView tv_user_follow;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_user_nickname)
    TextView tv_user_nickname;
    @BindView(R.id.iv_user_icon)
    ImageView iv_user_icon;//背景图
    @BindView(R.id.tl_user_home_tab)
    TabLayout tl_user_home_tab;
    @BindView(R.id.vp_user_home_page)
    ViewPager vp_user_home_page;
    @BindView(R.id.tv_user_private)
    TextView tv_user_private;//私信
    @BindView(R.id.tv_user_home_follow)
    TextView tv_user_home_follow;//关注
    @BindView(R.id.ll_user_private)
    LinearLayout ll_user_private;//底部操作栏

    /**
     * Both come from the arguments; source is passed unchanged to the presenter and to the article
     * page.
     */
    private String userId;
    private String source;
    private ProgressHUD progressHUD;
    /**
     * Kept so the app bar listener can switch their refresh state.
     */
    private UserDynamicFragment2 dynamicFragment;
    private UserArticleAllFragment articleFragment;
    /**
     * Built on the first openGallery call and reused for later picks.
     */
    private GalleryConfig galleryConfig;

    /**
     * The ids go through the arguments bundle, which Android restores when it re-creates the
     * fragment, unlike plain fields.
     */
    public static PersonalHomePageFragment newInstance(String userId, String source) {
        PersonalHomePageFragment fragment = new PersonalHomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("source", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        return inflater.inflate(R.layout.fragment_personal_home_page, null);
    }

    @Override
    protected void initView() {
        // Binds the @BindView fields to rootView; initData and setListener read those fields, so
        // this must come first.
        ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            source = getArguments().getString("source");
        }
        // The back button has no bound field, so it is looked up on the root view directly.
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 自己的主页不显示关注和私信
        ll_user_private.setVisibility(isMine() ? View.GONE : View.VISIBLE);
        // setFragment builds the pages with userId, so it must run after initView has read the
        // arguments.
        setFragment();
        mvpPresenter.getUserInfo(userId, source);
    }

    private boolean isMine() {
        // Calls equals on the logged-in id, so a null userId argument simply reads as another
        // user's page.
        return UserManager.getInstance().getUserId().equals(userId);
    }

    /**
     * 动态 + 文章（全部类型）
     */
    private void setFragment() {
        List<String> channels = new ArrayList<>();
        List<BaseFragment> fragments = new ArrayList<>();
        channels.add(getString(R.string.home_page_dynamic));
        channels.add(getString(R.string.user_article));
        dynamicFragment = UserDynamicFragment2.newInstance(userId);
        articleFragment = UserArticleAllFragment.newInstance(0, userId, source);
        fragments.add(dynamicFragment);
        fragments.add(articleFragment);
        vp_user_home_page.setAdapter(new CollectHistoryPagerAdapter(getChildFragmentManager(), fragments, channels));
        // With two pages a limit of 2 keeps both fragments alive, so their views stay non-null for
        // the app bar listener.
        vp_user_home_page.setOffscreenPageLimit(channels.size());
        // The tab labels come from the adapter's getPageTitle, i.e. the channels list in the same
        // order as the fragments.
        tl_user_home_tab.setupWithViewPager(vp_user_home_page);
    }

    @Override
    protected void setListener() {
        tv_user_fans.setOnClickListener(this);
        tv_user_follow.setOnClickListener(this);
        tv_user_home_follow.setOnClickListener(this);
        tv_user_private.setOnClickListener(this);
        iv_user_icon.setOnClickListener(this);
        AppBarLayout app_bar = (AppBarLayout) rootView.findViewById(R.id.app_bar);
        // 头部完全展开时tab里的列表才可下拉刷新
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the header is fully shown and negative once it scrolls up;
                // e.g. -120 turns refresh off on both pages.
                boolean expanded = verticalOffset == 0;
                // A page whose view does not exist yet is skipped; the next offset change reaches
                // it.
                if (dynamicFragment != null && dynamicFragment.getView() != null) {
                    dynamicFragment.setRefreshStatus(expanded);
                }
                if (articleFragment != null && articleFragment.getView() != null) {
                    articleFragment.setRefreshStatus(expanded);
                }
            }
        });
    }

    @Override
    protected PersonalHomePagePresenter createPresenter() {
        return new PersonalHomePagePresenter(getActivity(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Finishes the hosting mContext, not just this fragment.
                mContext.finish();
                break;
            case R.id.tv_user_follow: {//关注的人
                Intent intent = new Intent();
                intent.putExtra("userId", userId);
                // The type extra is what separates this from the other-user fans case below, which
                // sends 1 to the same page.
                intent.putExtra("type", 0);
                JumpMethod.jumpToActivityUserInfo(mContext, "", UserInfoJumpActivity.PARAM_VALUE_USER_FOLLOW, intent);
            }
            break;
            case R.id.tv_user_fans: {//粉丝：自己的看粉丝列表，别人的打开关注页的粉丝tab
                Intent intent = new Intent();
                intent.putExtra("userId", userId);
                if (isMine()) {
                    JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.user_center_fans_title), UserInfoJumpActivity.PARAM_VALUE_USER_FANS, intent);
                } else {
                    intent.putExtra("type", 1);
                    JumpMethod.jumpToActivityUserInfo(mContext, "", UserInfoJumpActivity.PARAM_VALUE_USER_FOLLOW, intent);
                }
            }
            break;
            case R.id.tv_user_home_follow://关注/取消关注
                // Nothing happens unless loginVerify returns true and the presenter already holds
                // user info, so a tap before the info loads is ignored.
                if (UserManager.getInstance().loginVerify(mContext) && mvpPresenter.getUserBean() != null) {
                    // The choice rests on the presenter's current bean: status 1 or 2 sends an
                    // unfollow, any other value a follow.
                    if (isFollowed(mvpPresenter.getUserBean())) {
                        mvpPresenter.delInsertFollow(source);
                    } else {
                        mvpPresenter.setInsertFollow(source);
                    }
                }
                break;
            case R.id.tv_user_private://私信
                if (UserManager.getInstance().loginVerify(mContext) && mvpPresenter.getUserBean() != null) {
                    JumpMethod.startPrivateChat(mContext, userId, mvpPresenter.getUserBean().nickname);
                }
                break;
            case R.id.iv_user_icon://更换背景图
                // Only the owner of the page, while logged in, may pick a new background.
                if (isMine() && UserManager.getInstance().isLogin()) {
                    openGallery();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 1 已关注、2 互相关注
     */
    private boolean isFollowed(UserBean user) {
        // Any other value, including 0, counts as not followed, so the button offers to follow.
        return user.follow_status == 1 || user.follow_status == 2;
    }

    private void openGallery() {
        if (galleryConfig == null) {
            // The callback is made once with the config; it reads mvpPresenter when it fires, not
            // when it is made.
            galleryConfig = GalleryConfigUtil.getSingleGalleryConfig(new IHandlerCallBack() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(List<String> photoList) {
                    // Only the first chosen photo is uploaded; an empty list or a finishing screen
                    // drops the result.
                    if (photoList != null && photoList.size() > 0 && !isFinishing()) {
                        mvpPresenter.uploadImage(photoList.get(0));
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onError() {
                }
            });
        }
        // The config is applied right before every open, so the shared picker instance always
        // carries this page's callback.
        GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(mContext);
    }

    @Override
    public void setUserInfo(UserBean user) {
        if (isFinishing()) {
            return;
        }
        AppImageLoader.getInstance().displayImage(this, URLBuilder.getImagePath(user.head_img), iv_user_head, Options.getHeadOptions());
        // A user without a custom background keeps whatever image iv_user_icon already shows.
        if (!TextUtils.isEmpty(user.diy_pic)) {
            AppImageLoader.getInstance().displayImage(this, URLBuilder.getImagePath(user.diy_pic), iv_user_icon, Options.getImageOptions());
        }
        // The same parsed name fills both the header and the title bar.
        String nickname = AppUtils.parseNickName(user.nickname);
        tv_user_nickname.setText(nickname);
        tv_title.setText(nickname);
        tv_user_follow.setText(getString(R.string.user_center_attention, AppUtils.conventNumber(user.follow_sum)));
        // Fans count and follow button live in setFollowView so the follow callbacks can refresh
        // just those.
        setFollowView(user);
    }

    private void setFollowView(UserBean user) {
        tv_user_fans.setText(getString(R.string.user_center_fans, AppUtils.conventNumber(user.fans_sum)));
        if (isFollowed(user)) {
            tv_user_home_follow.setText(getString(R.string.home_page_followed));
            // The selected state tracks the followed state, so state-based styling of the button
            // follows it.
            tv_user_home_follow.setSelected(true);
        } else {
            tv_user_home_follow.setText(getString(R.string.home_page_follow));
            tv_user_home_follow.setSelected(false);
        }
    }

    @Override
    public void finishActivity() {
        // Does nothing once the screen is already finishing.
        if (!isFinishing()) {
            mContext.finish();
        }
    }

    @Override
    public void followSuccess(UserBean info) {
        if (!isFinishing()) {
            // The presenter passes the updated bean, so the fans count and button reflect the
            // server's reply.
            setFollowView(info);
        }
    }

    @Override
    public void delFollowSuccess(UserBean info) {
        if (!isFinishing()) {
            setFollowView(info);
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            // Each call makes a new HUD and keeps only the latest, so hideProgress dismisses only
            // that one.
            progressHUD = ProgressHUD.show(mContext, true);
        }
    }

    @Override
    public void hideProgress() {
        // Skipped while finishing, and when showProgress never ran.
        if (!isFinishing() && progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    /**
     * 背景图已上传，显示新的背景图
     */
    @Override
    public void uploadSuccess() {
        if (isFinishing()) {
            return;
        }
        // The new picture is taken from UserManager's stored user, not from the presenter's bean;
        // with no diy_pic there, the old background stays.
        UserBean user = UserManager.getInstance().getUserInfo();
        if (user != null && !TextUtils.isEmpty(user.diy_pic)) {
            AppImageLoader.getInstance().displayImage(this, URLBuilder.getImagePath(user.diy_pic), iv_user_icon, Options.getImageOptions());
        }
    }
}
