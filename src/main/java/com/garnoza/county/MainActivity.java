/*
 * Runs the app's main screen: a bottom tab bar that swaps fragments through FragmentController,
 * plus a startup layer shown over it. That layer is either a first-run welcome ViewPager or a
 * launcher ad overlay with a four-second skip countdown. initData builds MainPresenter and posts
 * mLoadingRunnable, which builds the tabs, picks the startup layer and starts the presenter; the
 * presenter answers through the MainListener callbacks updateAPK and showFileImg. Closing the
 * startup layer by countdown end, skip, ad tap or finishing the welcome pages leads to
 * mainPresenter.checkVersion. EventBus events, registered in onCreate and unregistered in
 * onDestroy, drive the unread badge, the home refresh spinner, IM start and blacklist removal.
 */
package com.garnoza.county;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;
import com.yancy.gallerypick.utils.ScreenUtils;
import com.garnoza.county.base.BaseAcitivty;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.common.upgrade.AppUpdate;
import com.garnoza.county.common.upgrade.AppUpdateDialog;
import com.garnoza.county.common.upgrade.VersionBean;
import com.garnoza.county.home.adapter.HomeWelcomeAdapter;
import com.garnoza.county.home.bean.WelcomeInfo;
import com.garnoza.county.home.listener.MainListener;
import com.garnoza.county.home.presenter.MainPresenter;
import com.garnoza.county.town.view.CharacteristicLogoActivity;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.FileUtil;
import com.garnoza.county.util.FragmentController;
import com.garnoza.county.util.PermissionUtil;
import com.garnoza.county.util.PreferenceHelper;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面
 */
public class MainActivity extends BaseAcitivty implements MainListener, WelcomeInfo, View.OnClickListener {
    public static final String KEY_EXTRAS = "KEY_EXTRAS";
    public static final String KEY_MESSAGE = "KEY_MESSAGE";
    @BindView(R.id.home_tab_layout)
    LinearLayout home_tab_layout;
    private FragmentController mController;
    private ViewPager pager;
    private MainPresenter mainPresenter;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast, since the current time is far more than 2000 ms past zero.
     */
    private long mExitUtcMs = 0;
    @BindView(R.id.ivIconHome)
    ImageView ivIconHome;
    @BindView(R.id.tvTextHome)
    TextView tvTextHome;
    @BindView(R.id.base_content)
    FrameLayout base_content;
    @BindView(R.id.tv_unread_msg)
    TextView tv_unread_msg;
    @BindView(R.id.pb_home_refresh)
    ProgressBar pb_home_refresh;
    @BindView(R.id.tv_launcher_skip)
    TextView tv_launcher_skip;
    @BindView(R.id.rl_main_launcher)
    RelativeLayout rl_main_launcher;
    @BindView(R.id.iv_main_ads)
    ImageView iv_main_ads;
    /**
     * The tab icon and label selected most recently, kept so the next tab click can clear their
     * selected state before marking the new pair.
     */
    private View lastSelectedIcon;
    private View lastSelectedText;
    /**
     * Main-thread handler that runs mLoadingRunnable and the 1500 ms delayed tab switch after the
     * logo screen.
     */
    private Handler myHandler = new Handler();
    /**
     * Null until updateAPK offers an update; kept so onRequestPermissionsResult can pass results
     * to the dialog.
     */
    private AppUpdateDialog appUpdateDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initBindView() {
        // Start and end times bracket binding and click wiring so the elapsed milliseconds are
        // logged under the startup timing tag.
        long start = System.currentTimeMillis();
        ButterKnife.bind(this);
        StarLog.e("ID=" + UserManager.getInstance().getUserId());
        StarLog.e("MAC=" + AppUtils.getMacAddress());
        tv_launcher_skip.setOnClickListener(this);
        iv_main_ads.setOnClickListener(this);
        long end = System.currentTimeMillis();
        StarLog.e("启动耗时", "启动耗时2= " + (end - start));
    }

    /**
     * Shows fragment 0 and wires each child of home_tab_layout as a tab whose index is the
     * fragment position passed to showFragment. A tab's icon is child 0 of its RelativeLayout,
     * except at index 4 where it is child 0 of a FrameLayout at child 0; its label is child 1,
     * except at index 0 where it is child 2. The first click on index 2 opens
     * CharacteristicLogoActivity and switches tabs 1500 ms later; other clicks switch at once.
     */
    private void loadMainFragment() {
        mController = FragmentController.getInstance(this, base_content, R.id.fl_content, true);
        mController.showFragment(0);
        View childAt;
        for (int i = 0; i < home_tab_layout.getChildCount(); i++) {
            if (i == 0) {
                setSelectIcon(ivIconHome, tvTextHome);
            }
            // Copied to a final local so each anonymous listener keeps its own tab index.
            final int position = i;
            childAt = home_tab_layout.getChildAt(i);
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Only the first tap on tab 2 starts the logo activity; hasLaunchedLogo is set
                    // right after posting, so later taps take the immediate path below.
                    if (position == 2) {
                        if (!hasLaunchedLogo) {
                            start(CharacteristicLogoActivity.class);
                            // The tab change runs 1500 ms after the logo activity is started,
                            // using the tapped view v captured through the final parameter.
                            myHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != lastSelectedIcon) {
                                        lastSelectedIcon.setSelected(false);
                                    }
                                    if (null != lastSelectedText) {
                                        lastSelectedText.setSelected(false);
                                    }
                                    RelativeLayout rl = (RelativeLayout) v;
                                    ImageView icon;
                                    if (position == 4) {
                                        FrameLayout fl_user = (FrameLayout) rl.getChildAt(0);
                                        icon = (ImageView) fl_user.getChildAt(0);
                                    } else {
                                        icon = (ImageView) rl.getChildAt(0);
                                    }
                                    mController.showFragment(position);
                                    TextView text;
                                    if (position == 0) {
                                        text = (TextView) rl.getChildAt(2);
                                    } else {
                                        text = (TextView) rl.getChildAt(1);
                                    }
                                    setSelectIcon(icon, text);
                                }
                            }, 1500);
                            hasLaunchedLogo = true;
                        } else {
                            if (null != lastSelectedIcon) {
                                lastSelectedIcon.setSelected(false);
                            }
                            if (null != lastSelectedText) {
                                lastSelectedText.setSelected(false);
                            }
                            RelativeLayout rl = (RelativeLayout) v;
                            ImageView icon;
                            if (position == 4) {
                                FrameLayout fl_user = (FrameLayout) rl.getChildAt(0);
                                icon = (ImageView) fl_user.getChildAt(0);
                            } else {
                                icon = (ImageView) rl.getChildAt(0);
                            }
                            mController.showFragment(position);
                            TextView text;
                            if (position == 0) {
                                text = (TextView) rl.getChildAt(2);
                            } else {
                                text = (TextView) rl.getChildAt(1);
                            }
                            setSelectIcon(icon, text);
                        }
                    } else {
                        // The previous pair is deselected first and setSelectIcon then records the
                        // new pair, so only one tab shows as selected at a time.
                        if (null != lastSelectedIcon) {
                            lastSelectedIcon.setSelected(false);
                        }
                        if (null != lastSelectedText) {
                            lastSelectedText.setSelected(false);
                        }
                        RelativeLayout rl = (RelativeLayout) v;
                        ImageView icon;
                        if (position == 4) {
                            FrameLayout fl_user = (FrameLayout) rl.getChildAt(0);
                            icon = (ImageView) fl_user.getChildAt(0);
                        } else {
                            icon = (ImageView) rl.getChildAt(0);
                        }
                        mController.showFragment(position);
                        TextView text;
                        if (position == 0) {
                            text = (TextView) rl.getChildAt(2);
                        } else {
                            text = (TextView) rl.getChildAt(1);
                        }
                        setSelectIcon(icon, text);
                    }

                }
            });
        }
    }

    @Override
    public void initData() {
        long start = System.currentTimeMillis();
        // Created before mLoadingRunnable runs, since that runnable, the countdown callbacks and
        // the click handlers all call into the presenter.
        mainPresenter = new MainPresenter(MainActivity.this, this);
        init();
        long end = System.currentTimeMillis();
        StarLog.e("启动耗时", "启动耗时3= " + (end - start));
    }

    private void init() {
        // Posting to the decor view and then to myHandler moves fragment loading to a later
        // main-thread pass instead of running it inside initData.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                myHandler.post(mLoadingRunnable);
            }
        });
    }

    private Runnable mLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            long start = System.currentTimeMillis();
            // loadMainFragment comes first so mController exists before any tab click, and setView
            // relies on mainPresenter from initData.
            loadMainFragment();
            setView();
            mainPresenter.init();
            mainPresenter.startRongIM();
            long end = System.currentTimeMillis();
            StarLog.e("启动耗时", "启动耗时4= " + (end - start));
        }
    };

    private void setView() {
        // A missing preference reads as true, so a fresh install gets the welcome pager; once
        // onImgOnClick stores false, later launches go to the launcher overlay.
        boolean isfirstload = PreferenceHelper.getInstance().getBooleanShareData("is_first_load", true);
        if (isfirstload) {
            setFristView();
            // On first run both ad requests go out: getAdvertising through setNoFristView inside
            // setFristView, and getAds(true) here.
            mainPresenter.getAds(true);
        } else {
            setNoFristView();
        }
    }

    private void setSelectIcon(ImageView iv, TextView tv) {
        iv.setSelected(true);
        tv.setSelected(true);
        lastSelectedIcon = iv;
        lastSelectedText = tv;
    }

    /**
     * The launcher overlay is first made visible and the countdown started, then hidden again and
     * the countdown stopped, so the welcome pager, inflated from its ViewStub, is what the user
     * sees; leaving the pager checks the version.
     */
    private void setFristView() {
        setNoFristView();
        rl_main_launcher.setVisibility(View.GONE);
        time.cancel();
        time = null;
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_viewpager);
        viewStub.inflate();
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new HomeWelcomeAdapter(mContext, this));
        pager.setOnTouchListener(touchListener);
        pager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Shows the ad overlay and its skip label, asks the presenter for the ad, and starts the
     * countdown unless the timer has already been cleared to null.
     */
    private void setNoFristView() {
        rl_main_launcher.setVisibility(View.VISIBLE);
        tv_launcher_skip.setVisibility(View.VISIBLE);
        mainPresenter.getAdvertising();
        if (time != null) {
            time.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FragmentController.onDestroy();
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
        hasLaunchedLogo = true;
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit: a press at t=10000 ms after one at t=9000 ms kills the
        // process, while one at t=12500 ms only shows the toast again and becomes the new
        // reference time.
        if (System.currentTimeMillis() - mExitUtcMs > 2 * 1000) {
            mExitUtcMs = System.currentTimeMillis();
            DMG.showNoamlToast(getString(R.string.st_back_notice));
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            hasLaunchedLogo = true;
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to UMShareAPI before the update check so the share SDK sees every result as
        // well.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // AppUpdate.REQUEST_INSTALL_PERMISSION is handled here as the return from the
        // unknown-sources permission screen: on RESULT_OK the downloaded APK at
        // FileUtil.getFileApkUrl() is installed, otherwise the denial is only logged.
        if (resultCode == RESULT_OK && requestCode == AppUpdate.REQUEST_INSTALL_PERMISSION) {
            StarLog.e("MainActivity", "未知来源应用权限已开启");
            AppUpdate appUpdate = new AppUpdate(this);
            appUpdate.installProcess(new File(FileUtil.getFileApkUrl()));
        } else if (requestCode == AppUpdate.REQUEST_INSTALL_PERMISSION) {
            StarLog.e("MainActivity", "未知来源应用权限拒绝");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to an update dialog while one exists to receive them.
        if (appUpdateDialog != null) {
            PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, appUpdateDialog.getPermissionsResult());
        }
        // The tab fragments ask through this activity (home: location, video: sharing); each takes its own code.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 前往设置应用程序
     */
    private void toSetting() {
        Intent localIntent = new Intent();
        localIntent.addFlags(268435456);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction("android.intent.action.VIEW");
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    /**
     * Each tag is checked on its own with a case-insensitive compare, so an EventAction runs only
     * the branch whose tag matches.
     */
    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // 未读消息
        if ("e_message_unread_count".equalsIgnoreCase(actiontag.getMessageTag())) {
            // A finishing activity ignores the count and leaves the badge as it is.
            if (isFinishing()) {
                return;
            }
            if (null != actiontag.getIntent()) {
                // A missing extra reads as 0 and hides the badge; any positive count shows it,
                // without displaying the number itself.
                long unReadMessageCount = actiontag.getIntent().getIntExtra("unReadMessageCount", 0);
                if (unReadMessageCount > 0) {
                    tv_unread_msg.setVisibility(View.VISIBLE);
                } else {
                    tv_unread_msg.setVisibility(View.GONE);
                }
            }
        }
        // 主界面刷新结束
        if ("e_message_home_refresh_end".equalsIgnoreCase(actiontag.getMessageTag())) {
            hideHomeProgress(0);
        }
        // 登录成功 启动融云
        if ("e_message_login".equalsIgnoreCase(actiontag.getMessageTag())) {
            mainPresenter.startRongIM();
        }
        // 关注成功 移出黑名单
        if ("e_message_attention_success".equalsIgnoreCase(actiontag.getMessageTag())) {
            // This event is expected to carry an intent holding targetUserId, which is handed to
            // the presenter unchanged.
            String targetUserId = actiontag.getIntent().getStringExtra("targetUserId");
            mainPresenter.removeFromBlacklist(targetUserId);
        }
    }

    @Override
    public void updateAPK(VersionBean data) {
        if (isFinishing()) {
            return;
        }
        // Each call replaces any earlier dialog reference, and the newest one is what
        // onRequestPermissionsResult forwards to.
        appUpdateDialog = new AppUpdateDialog(this);
        appUpdateDialog.show(data);
    }

    private void showHomeProgress(int type) {
        if (type == 0 && pb_home_refresh.getVisibility() == View.GONE) {
            ivIconHome.setVisibility(View.GONE);
            pb_home_refresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only type 0 acts, and only while the spinner is visible, swapping it back for the home icon;
     * repeated calls change nothing.
     */
    private void hideHomeProgress(int type) {
        if (type == 0 && pb_home_refresh.getVisibility() == View.VISIBLE) {
            ivIconHome.setVisibility(View.VISIBLE);
            pb_home_refresh.setVisibility(View.GONE);
        }
    }

    /**
     * Counts 4000 ms in 1000 ms steps for the launcher overlay; started by setNoFristView and
     * cancelled and set to null on skip, ad tap or first-run setup, after which the null checks
     * keep it from being reused.
     */
    private CountDownTimer time = new CountDownTimer(4000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: with 2980 ms remaining the label reads 跳过 2s.
            tv_launcher_skip.setText("跳过 " + (millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // The countdown's natural end does the same two steps as a skip tap: close the overlay
            // and start the version check.
            rl_main_launcher.setVisibility(View.GONE);
            mainPresenter.checkVersion();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_launcher_skip:
                // Cancelling right after the check keeps onFinish from later running the version
                // check a second time.
                rl_main_launcher.setVisibility(View.GONE);
                mainPresenter.checkVersion();
                if (time != null) {
                    time.cancel();
                    time = null;
                }
                break;
            case R.id.iv_main_ads:
                String advertising_web = PreferenceHelper.getInstance().getStringShareData("Advertising_Web", "");
                // Nothing happens on an ad tap when no ad URL is stored; otherwise the timer is
                // cancelled and onFinish is called directly to close the overlay and check the
                // version, and the timer is cleared.
                if (!TextUtils.isEmpty(advertising_web)) {
                    JumpMethod.jumpToWebDetail(mContext, advertising_web, "", false);
                    if (time != null) {
                        time.cancel();
                        time.onFinish();
                        time = null;
                    }
                }
                break;
        }
    }

    @Override
    public void showFileImg(String adsImage) {
        if (isFinishing()) {
            return;
        }
        AppImageLoader.getInstance().displayImage(mContext, adsImage, iv_main_ads);
    }

    @Override
    public void onLoginOnClick() {

    }

    @Override
    public void onImgOnClick() {
        // Reached by the last-page swipe and by the back key while the pager shows; marks the
        // welcome as seen, hides the pager and checks the version.
        PreferenceHelper.getInstance().storeBooleanShareData("is_first_load", false);
        pager.setVisibility(View.GONE);
        mainPresenter.checkVersion();
    }

    /**
     * Touch positions and current page shared between touchListener and onPageChangeListener to
     * detect the closing swipe.
     */
    private float startX;
    private float endX;
    private int currentPage;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    endX = event.getX();// 当手指离开的时候
                    int width = ScreenUtils.getScreenWidth(getApplicationContext());
                    // The finger must move left by at least a fifth of the screen width while on
                    // page index 2; on a 1080 px screen that is 216 px. Returning false lets the
                    // ViewPager still handle the touch.
                    if (currentPage == 2 && (startX - endX >= width / 5)) {
                        // 跳转主界面
                        onImgOnClick();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Tracked so touchListener knows when the user is on page index 2.
            currentPage = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Becomes true once tab 2 has opened the logo activity; it is also set in onDestroy and on
     * exit.
     */
    private boolean hasLaunchedLogo = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 引导页显示时，返回键直接进入主界面
            if (pager != null && pager.getVisibility() == View.VISIBLE) {
                onImgOnClick();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
