/*
 * Shows a location-based city channel in the news list: a header card with the city's intro text,
 * video or image carousel, plus a prompt to turn on location when no district is known. The saved
 * province, city and district go to the presenter, which loads the city info and calls back
 * setCityInfo and refreshHint. Location runs through EventBus: startLocation posts a start event,
 * and onEventMainThread handles the end, permission and city-change events, either showing the
 * location prompt again or reloading. Shared flags keep a location result from loading twice and
 * let onResume restart location after the user returns from permission settings.
 */
package com.garnoza.county.home.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.garnoza.county.R;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.home.bean.CityModel;
import com.garnoza.county.home.listener.ICityNewsView;
import com.garnoza.county.home.overlay.CityChangeHintPopWindow;
import com.garnoza.county.home.presenter.CityNewsPresenter;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.release.view.listener.OnTransitionListener;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.GlideItemImageLoader;
import com.garnoza.county.util.Options;
import com.garnoza.county.util.PermissionManage;
import com.garnoza.county.util.PermissionUtil;
import com.garnoza.county.util.PreferenceHelper;
import com.garnoza.county.view.ExpandableTextView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Title: CityNewsFragment
 * @Description: 首页-主页面城市频道点评
 */
public class CityNewsFragment extends BaseNewsFragment<CityNewsPresenter> implements ICityNewsView {

    public static final String IMG_TRANSITION = "IMG_TRANSITION";
    private static final String TAG = CityNewsFragment.class.getSimpleName();
    /**
     * Not read or written by any method in this class.
     */
    private boolean isVideoFullScree = false;
    private Banner banner_news_icon;//图片滚动条
    @BindView(R.id.viewstub_gps)
    ViewStub viewstub_gps;
    private RelativeLayout rl_news_refresh_count;//刷新数目提醒
    private TextView tv_news_refresh_count;//刷新数目提醒
    private LinearLayout ll_news_city_info;//城市频道详细信息
    private CardView cv_news_city;//城市频道大view
    /**
     * Found in the header card by addCityHead; it stays null until initView has run, so the
     * lifecycle methods check it for null.
     */
    private StandardGSYVideoPlayer video_news;
    private Transition transition;
    /**
     * Created anew on every setVideo call; onBackPressed and onDestroy use whichever instance was
     * created last.
     */
    private OrientationUtils orientationUtils;
    private Button btn_news_start_location;//开启定位
    private View v_news_info;
    ExpandableTextView expTv2;
    /**
     * False until the first successful start from the location button; after that, a press opens
     * the permission manager instead.
     */
    private boolean isNetLocation;
    /**
     * Set just before the user is sent to permission settings, so onResume starts location once on
     * return and then clears it.
     */
    private boolean isStartPermissions;
    /**
     * Request code passed with the location permission request.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    private boolean isTransition;//是否动画切入
    /**
     * Set once in onVisible when a district is known on a channel other than "城市"; after that the
     * check there is skipped.
     */
    private boolean animFlag;//动画是否结束后加载的标志
    /**
     * Set by loadRimData; while true, a location-end event no longer starts another load.
     */
    private boolean locationFlag;//定位加载定位城市后网络数据加载标记

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup rootView) {
        // Inflated with a null parent, so the caller is responsible for attaching the returned
        // view.
        return inflater.inflate(R.layout.fragment_newsllist, null);
    }

    /**
     * Stores the channel under the key "Channel" in the arguments bundle.
     */
    public static CityNewsFragment newInstance(Channel channel) {
        CityNewsFragment fragment = new CityNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Channel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister call in onDestroy, or the bus keeps delivering
        // events to a dead fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected CityNewsPresenter createPresenter() {
        return new CityNewsPresenter(getActivity(), this);
    }

    @Override
    protected void initView() {
        super.initView();
        addCityHead();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Makes a new presenter if the current one has no view attached, so the loads below have a
        // view to report back to.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
        }
        setRimData();
    }

    /**
     * Reads the last saved location into the presenter. With no saved district, or on the "城市"
     * channel, it shows the location prompt and stops there; otherwise it loads the city info.
     */
    private void setRimData() {
        String province = PreferenceHelper.getInstance().getStringShareData("location_province", null);
        StarLog.e(TAG, "setRimData province=" + province);
        String city = PreferenceHelper.getInstance().getStringShareData("location_city", null);
        String district = PreferenceHelper.getInstance().getStringShareData("location_district", null);
        mvpPresenter.setCity(province, city, district);
        if (TextUtils.isEmpty(district) || "城市".equals(mvpPresenter.getChannel().column_name)) {//为"城市"频道时，定位城市不填写数据
            initRim();
            return;
        }
        loadRimData();
    }

    private void loadRimData() {
        // Set before the request so a location result that arrives during the load does not load
        // again.
        locationFlag = true;
        mvpPresenter.loadCityInfo();
    }

    @Override
    public void onRefresh() {
        if (!AppUtils.isNetwork(mContext)) {
            // The toast only warns the user; the presenter load below still runs either way.
            DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY());
        }
        if (mvpPresenter != null) {
            mvpPresenter.loadCityInfo();
        }
    }

    private void initRim() {
        // A ViewStub loses its parent once inflated, so later calls only show the inflated view again.
        if (viewstub_gps.getParent() != null) {
            viewstub_gps.inflate();
            // The button exists only after the stub is inflated, so it is looked up and wired
            // here, once.
            btn_news_start_location = (Button) rootView.findViewById(R.id.btn_news_start_location);
            btn_news_start_location.setOnClickListener(onClickListener2);
        } else {
            viewstub_gps.setVisibility(View.VISIBLE);
        }
    }

    private void hideRimUi() {
        // Once inflated, the stub's setVisibility applies to the inflated layout, so this hides
        // the prompt in either state.
        if (viewstub_gps != null) {
            viewstub_gps.setVisibility(View.GONE);
        }
    }

    private void addCityHead() {
        View cardView = LayoutInflater.from(mContext).inflate(R.layout.item_news_city_card, null);
        // The card becomes the list's header view, so it scrolls along with the news items.
        recyclerView.addHeaderView(cardView);
        rl_news_refresh_count = (RelativeLayout) cardView.findViewById(R.id.rl_news_refresh_count);
        tv_news_refresh_count = (TextView) cardView.findViewById(R.id.tv_news_refresh_count);
        ll_news_city_info = (LinearLayout) cardView.findViewById(R.id.ll_news_city_info);
        cv_news_city = (CardView) cardView.findViewById(R.id.cv_news_city);
        video_news = (StandardGSYVideoPlayer) cardView.findViewById(R.id.video_news);
        banner_news_icon = (Banner) cardView.findViewById(R.id.banner_news_icon);
        expTv2 = (ExpandableTextView) cardView.findViewById(R.id.expand_text_view);
        v_news_info = cardView.findViewById(R.id.v_news_info);
        Button btn_city = (Button) cardView.findViewById(R.id.btn_city);
        btn_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Sends the current district to the city picker; the picked city returns through
                // an "e_message_update_city" event.
                String district = mvpPresenter.getDistrict();
                intent.putExtra("location_district", district);
                JumpMethod.jumpToSelectCity(mContext, intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStartPermissions) {
            // Runs once on return from the permission settings opened by startAppSettings.
            startLocation();
            isStartPermissions = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (video_news != null) {
            // Pauses playback when the fragment leaves the foreground; onInVisible does the same
            // when the page is hidden.
            video_news.onVideoPause();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        StarLog.e(TAG, "lbs可见");
        if (!animFlag && mvpPresenter != null && !TextUtils.isEmpty(mvpPresenter.getDistrict())) {//已有区县且不是"城市"频道时置标记
            if (!"城市".equals(mvpPresenter.getChannel().column_name)) {
                animFlag = true;
            }
        }
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        StarLog.e(TAG, "lbs不可见");
        if (video_news != null) {
            video_news.onVideoPause();
        }
    }

    @TargetApi(19)
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (video_news != null) {
            // The orientation listener is released only when the player exists, because setVideo
            // creates it only for a player.
            video_news.release();
            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    private void startAppSettings() {
        // With no network, the user only gets a toast. With permissions missing, they are
        // requested. With permissions granted, the first press starts location, and later presses
        // open the permission manager and mark onResume to retry.
        if (!AppUtils.isNetwork(mContext)) {
            DMG.showNoamlToast(getString(R.string.gps_error2));
        } else {
            String[] permissonList = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            if (!PermissionUtil.hasPermissons(mContext, permissonList)) {
                PermissionUtil.requestPerssions(mContext, SDK_PERMISSION_REQUEST, permissonList);
            } else {
                if (!isNetLocation) {
                    startLocation();
                    isNetLocation = true;
                } else {
                    PermissionManage.startPermissionManage(mContext);
                    DMG.showNoamlToast(getString(R.string.gps_error_hint));
                    isStartPermissions = true;
                }
            }
        }
    }

    private void startLocation() {
        if (btn_news_start_location != null) {
            // Stays disabled until a location-end event turns it back on, which blocks repeat
            // presses during a location request.
            btn_news_start_location.setEnabled(false);
        }
        DMG.showNoamlToast(getString(R.string.gps_hint));
        EventBus.getDefault().post(new EventAction(null, "e_message_location_start"));
    }

    @Override
    public void setCityInfo(CityModel.Result data) {
        if (data == null) {
            // A null result hides the whole info block.
            ll_news_city_info.setVisibility(View.GONE);
        } else {
            expTv2.setText(AppUtils.parseNull(data.intro_content));
            v_news_info.setVisibility(View.VISIBLE);
            ll_news_city_info.setVisibility(View.VISIBLE);
            // A video URL takes priority over images, so a result that has both shows only the
            // video. A result with neither hides the info block.
            if (!TextUtils.isEmpty(data.video_url)) {
                cv_news_city.setVisibility(View.VISIBLE);
                video_news.setVisibility(View.VISIBLE);
                banner_news_icon.setVisibility(View.GONE);
                setVideo(data);
            } else if (data.intro_img != null && data.intro_img.size() > 0) {//图片展示
                cv_news_city.setVisibility(View.VISIBLE);
                banner_news_icon.setVisibility(View.VISIBLE);
                video_news.setVisibility(View.GONE);
                setBanners(data.intro_img);
            } else {
                ll_news_city_info.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshHint(int refreshCount) {
        rl_news_refresh_count.setVisibility(View.VISIBLE);
        // For example, a count of 5 fills the "news_refresh3" text with "5". A count of zero or
        // less uses the "news_refresh4" text.
        if (refreshCount > 0) {
            tv_news_refresh_count.setText(getString(R.string.news_refresh3, String.valueOf(refreshCount)));
        } else {
            tv_news_refresh_count.setText(getString(R.string.news_refresh4));
        }
        // The banner hides itself 2000 ms later through refresh_runnable; each call queues another
        // delayed hide.
        rl_news_refresh_count.postDelayed(refresh_runnable, 2000);
    }

    private Runnable refresh_runnable = new Runnable() {
        @Override
        public void run() {
            rl_news_refresh_count.setVisibility(View.GONE);
        }
    };

    private void setVideo(CityModel.Result data) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Uses the background image URL as the video thumbnail, or a placeholder resource when
        // there is none.
        if (!TextUtils.isEmpty(data.back_img_url)) {
            AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(data.back_img_url), imageView, Options.getListOption());
        } else {
            imageView.setBackgroundResource(R.mipmap.tu_zhanwei_icon);
        }
        video_news.setThumbImageView(imageView);
        // Back and fullscreen buttons are hidden, so the player stays inside the card.
        video_news.getBackButton().setVisibility(android.view.View.GONE);
        orientationUtils = new OrientationUtils(mContext, video_news);
        video_news.getFullscreenButton().setVisibility(android.view.View.GONE);
        video_news.setIsTouchWiget(true);
        initTransition();
        if (!TextUtils.isEmpty(data.video_url)) {
            video_news.setUp(URLBuilder.getImagePath(data.video_url), true, "");
        }
    }

    private void initTransition() {
        // Playback starts after the shared-element enter transition when that path is taken on API
        // 21 or later; otherwise it starts right away.
        if (isTransition && Build.VERSION.SDK_INT >= 21) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(video_news, IMG_TRANSITION);
            addTransitionListener();
            startPostponedEnterTransition();
        } else {
            video_news.startPlayLogic();
        }
    }

    /**
     * Returns true when the window has a shared-element enter transition to listen to. The
     * listener starts playback when the transition ends and then removes itself, so it runs once.
     */
    @TargetApi(21)
    private boolean addTransitionListener() {
        boolean flag;
        transition = mContext.getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new OnTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    video_news.startPlayLogic();
                    transition.removeListener(this);
                }
            });
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    private void setBanners(List<String> images) {
        List<String> images2 = new ArrayList<>();
        for (String url : images) {
            // Each path is turned into a full URL; the order of the list is kept.
            images2.add(URLBuilder.getImagePath(url));
        }
        banner_news_icon.setImageLoader(new GlideItemImageLoader());
        banner_news_icon.setImages(images2);
        banner_news_icon.isAutoPlay(true);
        // Auto-plays with 3000 ms between slides; start must come after the loader and images are
        // set.
        banner_news_icon.setDelayTime(3000);
        banner_news_icon.setIndicatorGravity(6);//设置指示器位置（当banner模式中有指示器时）
        banner_news_icon.start();
    }

    @Override
    protected void setListener() {
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key-up, so one back press is not handled twice.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return onBackPressed();
                }
                return false;
            }
        });
    }

    public boolean onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // Returns true when the player left a full-window mode, which consumes the back key; false
        // lets it reach normal back handling.
        return StandardGSYVideoPlayer.backFromWindowFull(mContext);
    }

    /**
     * 事件处理，从事件对象中获得事件的action，也就是事件tag，然后就依据相应的Tag来处理。
     */
    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // Ignores events once the hosting activity is finishing.
        if (isFinishing()) {
            return;
        }
        // The three location tags form one if-else chain; the update-city check below is separate
        // and is tested for every event.
        if ("e_message_location_end".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (actiontag.getIntent() != null) {
                String province = actiontag.getIntent().getStringExtra("province");
                StarLog.e(TAG, "onEventMainThread province=" + province);
                String city = actiontag.getIntent().getStringExtra("city");
                String district = actiontag.getIntent().getStringExtra("district");
                if (btn_news_start_location != null) {
                    btn_news_start_location.setEnabled(true);
                }
                StarLog.e(TAG, "定位完成district=" + district);
                // An empty province counts as a failed location: the user gets a toast and the
                // location prompt comes back.
                if (TextUtils.isEmpty(province)) {/*定位城市获取失败*/
                    DMG.showNoamlToast(getString(R.string.gps_error));
                    initRim();
                    return;
                } else {
                    hideRimUi();
                    StarLog.e("呵呵哈哈哈");
                    // A successful location triggers a load only on the "城市" channel and only if
                    // no load has started yet.
                    if (!locationFlag && mvpPresenter != null && mvpPresenter.getChannel() != null) {
                        if ("城市".equals(mvpPresenter.getChannel().column_name)) {
                            mvpPresenter.setCity(province, city, district);
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    StarLog.e(TAG, "执行到这里");
                                    loadRimData();
                                }
                            });
                        }
                    }
                }
            }
        } else if ("e_message_location_permission".equalsIgnoreCase(actiontag.getMessageTag())) {//已有定位权限，隐藏开启定位提示
            hideRimUi();
        } else if ("e_message_location_permission_denied".equalsIgnoreCase(actiontag.getMessageTag())) {//定位权限被拒绝
            initRim();
        }
        // Comes from the city picker or the city-change popup; it replaces the presenter's
        // location and reloads no matter what locationFlag holds.
        if ("e_message_update_city".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (actiontag.getIntent() != null) {
                String province = actiontag.getIntent().getStringExtra("location_province");
                String city = actiontag.getIntent().getStringExtra("location_city");
                String district = actiontag.getIntent().getStringExtra("location_district");
                if (mvpPresenter != null) {
                    mvpPresenter.setCity(province, city, district);
                    hideRimUi();
                    loadRimData();
                }
            }
        }
    }

    /**
     * Compares the current district with the one stored under "location_district2". If both are
     * set and differ, a popup offers the switch, and accepting posts an "e_message_update_city"
     * event with the stored values.
     */
    private void showLocationHint() {
        if (!TextUtils.isEmpty(mvpPresenter.getDistrict())) {//显示定位推荐城市的弹窗
            String district2 = PreferenceHelper.getInstance().getStringShareData("location_district2", null);
            if (!TextUtils.isEmpty(district2) && !mvpPresenter.getDistrict().equals(district2)) {
                CityChangeHintPopWindow cityChangeHintPopWindow = new CityChangeHintPopWindow(mContext, district2);
                cityChangeHintPopWindow.setCityChangeListener(new CityChangeHintPopWindow.CityChangeListener() {
                    @Override
                    public void cityChange() {
                        String province = PreferenceHelper.getInstance().getStringShareData("location_province2", null);
                        String city = PreferenceHelper.getInstance().getStringShareData("location_city2", null);
                        String district = PreferenceHelper.getInstance().getStringShareData("location_district2", null);
                        Intent intent = new Intent();
                        intent.putExtra("location_province", province);
                        intent.putExtra("location_city", city);
                        intent.putExtra("location_district", district);
                        EventBus.getDefault().post(new EventAction(intent, "e_message_update_city"));
                    }
                });
                cityChangeHintPopWindow.show();
            }
        }
    }

    private View.OnClickListener onClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_news_start_location:
                    startAppSettings();
                    break;
                default:
                    break;
            }
        }
    };
}
