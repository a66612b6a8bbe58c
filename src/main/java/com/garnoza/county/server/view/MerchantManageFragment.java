/*
 * Runs the merchant management screen. The screen has a header with avatar and name, two paged
 * tabs, buttons for statistics, editing and publishing, and a lock notice. initData asks the
 * presenter from createPresenter for the server status. The presenter answers through the
 * MerchantManageView callbacks, and each callback does nothing once isFinishing() is true. The
 * presenter's server id must be present before the statistics and publish jumps run. The publish
 * button fans two sub-buttons in and out, and the field flag holds whether they are open. The
 * EventBus registration made in onCreate is released in onDestroy.
 */
package com.garnoza.county.server.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.MerchantInfoBean;
import com.garnoza.county.server.bean.ServerDetailBean;
import com.garnoza.county.server.listener.MerchantManageView;
import com.garnoza.county.server.presenter.MerchantManagePresenter;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.adapter.CollectHistoryPagerAdapter;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IRightButtonClickListener;
import com.garnoza.county.user.view.UserInfoJumpActivity;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.Options;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MerchantManageFragment extends BaseMvpFragment<MerchantManagePresenter> implements MerchantManageView, View.OnClickListener, IRightButtonClickListener {
    private static final String TAG = MerchantManageFragment.class.getSimpleName();
    @BindView(R.id.iv_server_head)
    ImageView iv_server_head;
    @BindView(R.id.tv_server_name)
    TextView tv_server_name;
    @BindView(R.id.tl_server_tab)
    TabLayout tl_server_tab;
    @BindView(R.id.vp_server_tab_page)
    ViewPager vp_server_tab_page;
    @BindView(R.id.tv_server_statistic)
    TextView tv_server_statistic;
    @BindView(R.id.tv_server_edit)
    TextView tv_server_edit;
    @BindView(R.id.tv_server_publish)
    TextView tv_server_publish;
    @BindView(R.id.tv_server_p_tv)
    TextView tv_server_p_tv;
    @BindView(R.id.tv_server_p_video)
    TextView tv_server_p_video;
    @BindView(R.id.ll_server_lock)
    LinearLayout ll_server_lock;
    @BindView(R.id.tv_server_lock)
    TextView tv_server_lock;

    /**
     * Built in setFragment from mChannels and mFragments, whose entries pair up by index: title 0
     * goes with page 0.
     */
    private CollectHistoryPagerAdapter mTitlePagerAdapter;
    private List<String> mChannels;//标题
    private List<BaseFragment> mFragments;//Fragment

    /**
     * Holds only the most recently shown HUD, so hideProgress dismisses that one and no earlier
     * one.
     */
    private ProgressHUD progressHUD;

    /**
     * Order matters: index 0 is the toggle button, which the animations skip, and indexes 1 and 2
     * are the buttons that fan out.
     */
    private List<TextView> publishs; //发布按钮
    /**
     * Stays null until setServerDetail builds the pages, so the app bar listener ignores offsets
     * before then.
     */
    private ServerDynamicFragment serverDynamicFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the EventBus does not keep this fragment
        // after it is destroyed.
        EventBus.getDefault().register(this);
    }

    public static MerchantManageFragment newInstance() {
        // Takes no arguments; the data arrives later from the presenter.
        MerchantManageFragment fragment = new MerchantManageFragment();
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means LayoutParams declared on the layout's root element
        // are not applied at this point.
        return inflater.inflate(R.layout.fragment_merchant_manage, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // Fixed mode with a zero-height indicator spreads the two tabs evenly and hides the
        // selection underline.
        tl_server_tab.setTabMode(TabLayout.MODE_FIXED);
        tl_server_tab.setSelectedTabIndicatorHeight(0);

        tv_server_statistic.setOnClickListener(this);
        tv_server_edit.setOnClickListener(this);
        tv_server_publish.setOnClickListener(this);
        tv_server_p_tv.setOnClickListener(this);
        tv_server_p_video.setOnClickListener(this);

        publishs = new ArrayList<>();
        publishs.add(tv_server_publish);
        publishs.add(tv_server_p_tv);
        publishs.add(tv_server_p_video);
        // The back button has no bound field, so it is looked up directly on rootView.
        rootView.findViewById(R.id.btn_server_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The header starts with the logged-in user's avatar and name when a user exists;
        // setMerchantInfo can replace them later.
        if (UserManager.getInstance().getUserInfo() != null) {
            AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(UserManager.getInstance().getUserInfo().head_img), iv_server_head, Options.getHeadOptions());
            tv_server_name.setText(AppUtils.parseNickName(UserManager.getInstance().getUserInfo().nickname));
        }
        // Starts the presenter's status request, which leads to setServerDetail, setMerchantInfo
        // or serverLock.
        mvpPresenter.loadServerStatus();
    }

    @Override
    public void setServerDetail(ServerDetailBean data) {
        if (!isFinishing()) {
            // A null detail is ignored, so the tabs and pages are never built.
            if (null != data) {
                setFragment(data);
            }
        }
    }

    private void setFragment(ServerDetailBean bean) {
        mChannels = new ArrayList<>();
        mFragments = new ArrayList<>();
        mChannels.add(getString(R.string.user_dynamic1));
        mChannels.add(getString(R.string.user_dynamic2));
        mFragments.add(ItemServerDetailFragment.newInstance(bean));
        // The dynamic page is kept in a field so the app bar listener can switch its refresh on
        // and off.
        serverDynamicFragment = ServerDynamicFragment.newInstance(mvpPresenter.getServerId());
        mFragments.add(serverDynamicFragment);
        for (int i = 0; i < mChannels.size(); i++) {
            tl_server_tab.addTab(tl_server_tab.newTab().setText(mChannels.get(i)));
        }
        tl_server_tab.getTabAt(0).select();
        mTitlePagerAdapter = new CollectHistoryPagerAdapter(this.getChildFragmentManager(), mFragments, mChannels);
        vp_server_tab_page.setAdapter(mTitlePagerAdapter);
        // A limit equal to the page count (2) keeps both pages alive when the user swipes between
        // them.
        vp_server_tab_page.setOffscreenPageLimit(mChannels.size());
        // Links tab selection and page swipes to each other.
        tl_server_tab.setupWithViewPager(vp_server_tab_page);
    }

    @Override
    protected void setListener() {
        AppBarLayout app_bar = (AppBarLayout) rootView.findViewById(R.id.app_bar);
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                StarLog.e(TAG, "verticalOffset=" + verticalOffset);
                if (serverDynamicFragment != null) {
                    // AppBarLayout reports an offset of 0 only when fully expanded, so refresh is
                    // allowed there and turned off at any collapsed offset, such as -120.
                    if (verticalOffset == 0)
                        serverDynamicFragment.setRefreshStatus(true);
                    else
                        serverDynamicFragment.setRefreshStatus(false);
                }
            }
        });
    }

    @Override
    protected MerchantManagePresenter createPresenter() {
        // The presenter gets the host activity and this fragment as its view callback.
        return new MerchantManagePresenter(getActivity(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_server_back:
                mContext.finish();
                break;
            case R.id.tv_server_edit:
                mvpPresenter.checkPublicServer();
                break;
            case R.id.tv_server_p_tv:
                // No server id yet means the status has not loaded; the toast and early return
                // skip both the jump and the close animation.
                if (TextUtils.isEmpty(mvpPresenter.getServerId())) {
                    DMG.showNoamlToast("正在核实身份中，请稍后再试...");
                    return;
                }
                JumpMethod.jumpToPublicTvDynamic(mContext, mvpPresenter.getServerId());
                // After opening the publish page the fanned buttons fold back, and flag returns to
                // true.
                closeAnim();
                break;
            case R.id.tv_server_p_video:
                if (TextUtils.isEmpty(mvpPresenter.getServerId())) {
                    DMG.showNoamlToast("正在核实身份中，请稍后再试...");
                    return;
                }
                JumpMethod.jumpToPublicVideoDynamic(mContext, mvpPresenter.getServerId());
                closeAnim();
                break;
            case R.id.tv_server_publish:
                // flag true means the sub-buttons are folded, so one tap opens them and the next
                // tap closes them.
                if (flag)
                    startAnim();
                else
                    closeAnim();
                break;
            case R.id.tv_server_statistic:
                if (TextUtils.isEmpty(mvpPresenter.getServerId())) {
                    DMG.showNoamlToast("正在核实身份中，请稍后再试...");
                    return;
                }
                Intent intent = new Intent();
                // The statistics page receives the server id under the key bs_cont_id.
                intent.putExtra("bs_cont_id", mvpPresenter.getServerId());
                // PARAM_VALUE_SERVER_STATISTICS is the page code passed to jumpToActivityUserInfo for the statistics screen,
                // with the server id sent as bs_cont_id.
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.merchant_count), UserInfoJumpActivity.PARAM_VALUE_SERVER_STATISTICS, intent);
                break;
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            // The shown HUD replaces the field, so it must be dismissed before another is shown or
            // the earlier one stays up.
            progressHUD = ProgressHUD.show(mContext, true);
        }
    }

    @Override
    public void hideProgress() {
        if (!isFinishing()) {
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
        }
    }

    @Override
    public void checkPublicServer(int up_status) {
        if (!isFinishing()) {
            Intent intent = new Intent();
            // Both branches below send the server id under bs_cont_id.
            intent.putExtra("bs_cont_id", mvpPresenter.getServerId());
            // up_status 1 opens the apply-status page with auth_type 3 and replyStatus 10. Any
            // other value opens the merchant application page with publicType 1.
            if (up_status == 1) {
                intent.putExtra("auth_type", 3);
                intent.putExtra("replyStatus", 10);
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.tv_209), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_APPLY_STATUS, intent);
            } else {
                intent.putExtra("publicType", 1);
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.merchant_apply), UserInfoJumpActivity.PARAM_VALUE_MERCHANT_PUBLIC, intent);
            }
        }
    }

    @Override
    public void setMerchantInfo(MerchantInfoBean.Result data) {
        if (!isFinishing()) {
            // An empty logo thumbnail leaves the current avatar in place, but the name is always
            // overwritten; data itself must be non-null.
            if (!TextUtils.isEmpty(data.busin_logothumb)) {
                AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(data.busin_logothumb), iv_server_head, Options.getHeadOptions());
            }
            tv_server_name.setText(AppUtils.parseNickName(data.busin_name));
        }
    }

    @Override
    public void serverLock(String content) {
        if (!isFinishing()) {
            ll_server_lock.setVisibility(View.VISIBLE);
            // The lock message is R.string.tv_220 formatted with the server-supplied content first
            // and a fixed contact string second.
            tv_server_lock.setText(getString(R.string.tv_220, content, "support@service.example"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribed so EventBus accepts the registration, but it ignores every EventAction it
     * receives.
     */
    @Subscribe
    public void onEventMainThread(EventAction actiontag) {

    }

    @Override
    public void rightClick() {
    }


    /**
     * True while the sub-buttons are folded; startAnim sets it false and closeAnim sets it true.
     */
    private boolean flag = true;

    //发布按钮从三角形的顶点展开的动画
    private void startAnim() {
        // With 3 buttons and v = 70dp in pixels, i=1 moves up by (3-1-1)*v = v with no sideways
        // shift, and i=2 moves left by (2-1)*v = v with no vertical shift.
        int v = AppUtils.dp2px(mContext, 70);
        for (int i = 1; i < publishs.size(); i++) {
            final TextView textView = publishs.get(i);
            ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "translationY", 0, (publishs.size() - i - 1) * -v);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(textView, "translationX", 0, (i - 1) * -v);
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(animator).with(animator1);
            // Each pair of translations starts after 300 ms and runs together, and the button
            // shows as soon as its vertical animator starts.
            animSet.setStartDelay(300);
            animSet.start();
            flag = false;
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    textView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void closeAnim() {
        int v = AppUtils.dp2px(mContext, 70);
        // Plays the same offsets as startAnim in reverse, back to 0, and hides each button with
        // GONE once its vertical animator ends.
        for (int i = 1; i < publishs.size(); i++) {
            final TextView textView = publishs.get(i);
            ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "translationY", (publishs.size() - i - 1) * -v, 0);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(textView, "translationX", (i - 1) * -v, 0);
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(animator).with(animator1);
            animSet.setStartDelay(300);
            animSet.start();
            flag = true;
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    textView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Hands this fragment out as the right-button listener, whose rightClick does nothing.
     */
    public IRightButtonClickListener getIRightButtonClickListener() {
        return this;
    }
}
