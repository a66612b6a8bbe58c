/*
 * Shows the home screen: a scrollable row of channel tabs over a ViewPager with one page fragment
 * per channel, plus search and channel-editing buttons. The presenter loads the channel list, and
 * setChannelData builds the pages and tabs and then asks for location permission. A location
 * result renames the local channel, whose column_id is "1", to the district name and redraws the
 * tabs. The fragment registers on the default EventBus in onCreate and unregisters in onDestroy.
 * Between those calls it answers location, city-update and news-delete messages, and it posts
 * location and visibility messages of its own.
 */
package com.garnoza.county.home.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.location.IGetLocationCompletedListener;
import com.garnoza.county.common.location.LocalLocationManager;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.adapter.ChannelPagerAdapter;
import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.home.listener.HomeListener;
import com.garnoza.county.home.overlay.CityChangeHintPopWindow;
import com.garnoza.county.home.presenter.HomePresenter;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.PermissionUtil;
import com.garnoza.county.util.PreferenceHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view callback, the receiver of PermissionUtil results and the click
 * handler for the search and channel-selection buttons.
 */
public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeListener, PermissionUtil.OnRequestPermissionsResultCallbacks, View.OnClickListener {
    private static final String TAG = HomeFragment.class.getSimpleName();
    @BindView(R.id.home_channel)
    TabLayout home_channel;
    @BindView(R.id.home_viewPager)
    ViewPager home_viewPager;
    @BindView(R.id.home_search)
    LinearLayout home_search;
    @BindView(R.id.channel_selection)
    ImageView channel_selection;
    @BindView(R.id.channel_up)
    ImageView channel_up;
    private ChannelPagerAdapter mTitlePagerAdapter;
    /**
     * Holds the dismissed dialog's change flag only while onDismiss applies it, then is set back
     * to false.
     */
    private boolean isUpdateChannel;
    private LocalLocationManager localLocationManager;
    private List<BaseFragment> mFragments;
    /**
     * Request code passed to PermissionUtil and checked again in onPermissionsGranted so that only
     * this location request starts a lookup.
     */
    private final int SDK_PERMISSION_REQUEST = 0X7F;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this fragment for its
        // whole lifetime, even while its view is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        home_channel.setTabMode(TabLayout.MODE_SCROLLABLE);
        // A zero-height indicator hides the underline, so the selected tab is marked only by its
        // selected state and larger text size.
        home_channel.setSelectedTabIndicatorHeight(0);

    }

    @Override
    protected void initData() {
        // The channel list comes back asynchronously through setChannelData, which the rest of the
        // tab setup depends on.
        mvpPresenter.getChannel(mContext);
        mvpPresenter.deleteNewsHistory(mContext);
    }

    @Override
    protected void setListener() {
        home_search.setOnClickListener(this);
        channel_selection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.channel_selection:
                showChannelDialog();
                break;
            case R.id.home_search:
                JumpMethod.jumpToSearchActivity(mContext);
                break;
        }
    }


    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }


    @Override
    public void setChannelData(List<Channel> list) {
        // Pages are created in the same order as list, so page index i, tab index i and list index
        // i all refer to the same channel.
        mFragments = new ArrayList<>();
        //为每个频道创建对应的Fragment
        for (int i = 0; i < list.size(); i++) {
            Channel channel = list.get(i);
            BaseFragment baseFragment = getFragment(channel);
            mFragments.add(baseFragment);
        }
        mTitlePagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), mFragments, list);
        home_viewPager.setAdapter(mTitlePagerAdapter);
        // Index 0 marks the first tab as selected when the tabs are first built.
        initTab(list, 0);
        // Posted so it runs after the tabs have been laid out and their text views have real
        // widths.
        home_channel.post(new Runnable() {
            @Override
            public void run() {
                setTabPadding();
            }
        });
        // Permission is requested only after the channels exist, because a location result renames
        // a tab through mvpPresenter.getListDatas().
        initPermissions();
    }

    private BaseFragment getFragment(Channel channel) {
        // Picks the page type by channel: column_id "1" gives CityNewsFragment; otherwise
        // column_sign 4 gives CityChannelFragment. Any other channel gets NewsListFragment, so a
        // channel with column_id "7" and column_sign 4 gets a CityChannelFragment.
        return "1".equals(channel.column_id) ? CityNewsFragment.newInstance(channel) : channel.column_sign == 4 ? CityChannelFragment.newInstance(channel) : NewsListFragment.newInstance(channel);
    }

    /**
     * 设置TAB的 宽度
     */
    private void setTabPadding() {
        try {
            // Reads TabLayout's private tab container by reflection; if the field is absent or
            // inaccessible, the exception is only printed and the tabs keep their default sizes.
            Field mTabStripField = home_channel.getClass().getDeclaredField("mTabStrip");
            mTabStripField.setAccessible(true);

            LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(home_channel);
            //左右外边距
            int min10 = AppUtils.dp2px(getContext(), 0);
            // The left margin is 0 dp and the right margin is 5 dp, so adjacent tabs are spaced 5
            // dp apart.
            int min8 = AppUtils.dp2px(getContext(), 5);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                TextView mTextView = tabView.findViewById(R.id.tab_text);

                tabView.setPadding(0, 0, 0, 0);
                int width = mTextView.getWidth();
                // A text view not yet laid out reports width 0, so it is measured with unspecified
                // specs to get its natural width.
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Each tab is sized to its text plus 12 dp; for example, text measuring 100 px at
                // a 2.0 density becomes 100 + 24 = 124 px.
                width = width + AppUtils.dp2px(getContext(), 12);
                params.width = width;
                params.leftMargin = min10;
                params.rightMargin = min8;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化TAB view
     *
     * @param list
     */
    private void initTab(List<Channel> list, int index) {
        // Keeps every channel page alive, so switching tabs never rebuilds a page's fragment.
        home_viewPager.setOffscreenPageLimit(list.size());
        // This recreates the tabs from the adapter, discarding earlier custom views, which is why
        // each tab's view is set again below.
        home_channel.setupWithViewPager(home_viewPager);
        for (int i = 0; i < list.size(); i++) {
            addTab(list.get(i), i, index);
        }
        home_channel.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (null != tabView) {
                    TextView textView = tabView.findViewById(R.id.tab_text);
                    textView.setSelected(true);
                    // Selected tabs use the 19sp text size and unselected tabs the 17sp one; the
                    // size change is the only selection marker besides the selected state.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_19sp));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (null != tabView) {
                    TextView textView = tabView.findViewById(R.id.tab_text);
                    textView.setSelected(false);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_17sp));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void addTab(Channel channel, int i, int index) {
        Log.d("addTab", "addTab==>" + channel.column_name);
        // Assumes the tab at i already exists, meaning the adapter has at least list.size() pages
        // after setupWithViewPager.
        TabLayout.Tab tab = home_channel.getTabAt(i);
        tab.setCustomView(R.layout.tab_item);
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
        if (i == index) {
            textView.setSelected(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_19sp));
        }
        textView.setText(channel.column_name);
    }

    private void showChannelDialog() {
        // The dialog opens only when the presenter holds at least one selected channel.
        if (mvpPresenter.getListDatas() != null && mvpPresenter.getListDatas().size() > 0) {
            List<Channel> selectedDatas = mvpPresenter.getListDatas();
            List<Channel> unSelectedData = mvpPresenter.getUnSelectedDatas();
            final NewChannelDialogFragment dialogFragment = NewChannelDialogFragment.newInstance(selectedDatas, unSelectedData);
            dialogFragment.show(getChildFragmentManager(), "dialogFragment");
            // Opening the dialog clears the marker that channelUp shows.
            channel_up.setVisibility(View.GONE);
            dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Changes are applied only if the dialog reports an edit; dismissing an
                    // unchanged dialog leaves pages and tabs as they are.
                    isUpdateChannel = dialogFragment.isChange();
                    if (isUpdateChannel) {
                        // The presenter's lists are refilled in place rather than replaced, so any
                        // holder of those list objects sees the new channels.
                        mvpPresenter.getListDatas().clear();
                        mvpPresenter.getListDatas().addAll(dialogFragment.getChannelList());
                        mvpPresenter.getUnSelectedDatas().clear();
                        mvpPresenter.getUnSelectedDatas().addAll(dialogFragment.getBom_list());
                        Gson gson = new Gson();
                        //保存至本地
                        String top = gson.toJson(mvpPresenter.getListDatas());
                        String btm = gson.toJson(mvpPresenter.getUnSelectedDatas());
                        // Both the selected and unselected channel lists are saved as JSON under
                        // fixed keys, so the edited channel order is stored in preferences.
                        PreferenceHelper.getInstance().storeStringShareData("explore_title_selected", top);
                        PreferenceHelper.getInstance().storeStringShareData("explore_title_unselected", btm);
                        // Pages are rebuilt for the new order so that page i again matches channel
                        // i before the adapter is refreshed.
                        mFragments.clear();
                        for (int i = 0; i < mvpPresenter.getListDatas().size(); i++) {
                            BaseFragment fragment = getFragment(mvpPresenter.getListDatas().get(i));
                            mFragments.add(fragment);
                        }
                        mTitlePagerAdapter.setFragments(mFragments);
                        mTitlePagerAdapter.setmChannels(mvpPresenter.getListDatas());
                        refreshTab();
                        isUpdateChannel = false;
                    }
                }

            });
        }
    }

    private void refreshTab() {
        mTitlePagerAdapter.notifyDataSetChanged();
        // Tabs are rebuilt after notifyDataSetChanged so that the tab count matches the new page
        // count before addTab looks tabs up by index.
        initTab(mvpPresenter.getListDatas(), home_channel.getSelectedTabPosition());
        // The pager always returns to the first channel after an edit.
        home_viewPager.setCurrentItem(0);
        home_channel.post(new Runnable() {
            @Override
            public void run() {
                setTabPadding();
            }
        });
    }

    @Override
    public void channelUp() {
        // Skipped once the host is finishing, because channel_up may no longer be usable.
        if (!isFinishing()) {
            channel_up.setVisibility(View.VISIBLE);
        }
    }

    private void listMove(List datas, int starPos, int endPos) {
        Object o = datas.get(starPos);
        datas.remove(starPos);
        datas.add(endPos, o);
    }

    private void initPermissions() {
        // 申请定位权限
        String[] permissionList = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        // Both fine and coarse location are required; if either is missing, the request goes out
        // and the lookup waits for onPermissionsGranted.
        if (!PermissionUtil.hasPermissons(mContext, permissionList)) {
            Log.i(TAG, "需要授权 ");
            PermissionUtil.requestPerssions(mContext, SDK_PERMISSION_REQUEST, permissionList);
        } else {
            getLocation();
        }
    }

    private void showLocationHint() {
        // The hint appears only when the presenter holds a district and the district last saved as
        // "location_district2" is non-empty and different from it.
        if (!TextUtils.isEmpty(mvpPresenter.getDistrict())) {
            String district2 = PreferenceHelper.getInstance().getStringShareData("location_district2", null);
            if (!TextUtils.isEmpty(district2) && !mvpPresenter.getDistrict().equals(district2)) {
                CityChangeHintPopWindow cityChangeHintPopWindow = new CityChangeHintPopWindow(mContext, district2);
                cityChangeHintPopWindow.show();
            }
        }
    }

    /**
     * 获取定位信息
     */
    private void getLocation() {
        // The first call only creates the manager with its callbacks; later calls restart the
        // lookup on the existing manager.
        if (localLocationManager == null) {
            localLocationManager = new LocalLocationManager(new IGetLocationCompletedListener() {
                @Override
                public void onLocationCompleted(int code, String province, String city, String district) {
                    super.onLocationCompleted(code, province, city, district);
                    // All UI work for a result is skipped once the host is finishing.
                    if (!isFinishing()) {
                        Intent intent = new Intent();
                        intent.putExtra("province", province);
                        intent.putExtra("city", city);
                        intent.putExtra("district", district);
                        // The presenter stores the new region before any listener of the posted
                        // event or the tab update reads it.
                        mvpPresenter.setCity(province, city, district);
                        // Posted before the city channel is renamed: the city page still knows
                        // it by its old name then.
                        EventBus.getDefault().post(new EventAction(intent, "e_message_location_end"));
                        updateCity(province, city, district, true);
                        showLocationHint();
                    }
                }

                @Override
                public void onLocationCompleted(double latitude, double longitude, String localLocation, String province, String city, String district, String street) {
                    super.onLocationCompleted(latitude, longitude, localLocation, province, city, district, street);
                    // The detailed result is saved under the "...2" keys; showLocationHint
                    // compares the saved "location_district2" with the presenter's district.
                    PreferenceHelper.getInstance().storeStringShareData("location_province2", province);
                    PreferenceHelper.getInstance().storeStringShareData("location_city2", city);
                    PreferenceHelper.getInstance().storeStringShareData("location_district2", district);
                    if (!TextUtils.isEmpty(street)) {
                        PreferenceHelper.getInstance().storeStringShareData("location_street", street);
                    }
                }
            });
        } else {
            // Reuses the existing manager so repeated location requests don't create a second one.
            localLocationManager.startFindLoacation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtil sorts the results into the onPermissionsGranted or onPermissionsDenied
        // callbacks of this fragment.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        Log.e(TAG, "同意:" + perms.size() + "个权限,isAllGranted=" + isAllGranted);
        if (requestCode == SDK_PERMISSION_REQUEST) {
            // Two granted permissions means both fine and coarse location were allowed; granting
            // only one shows the error toast and no lookup starts.
            if (perms.size() == 2) {
                EventBus.getDefault().post(new EventAction(null, "e_message_location_permission"));
                getLocation();
            } else {
                DMG.showNoamlToast(getString(R.string.location_error));
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
        Log.e(TAG, "拒绝:" + perms.size() + "个权限,isAllDenied=" + isAllDenied);
        // The denial is reported both by a toast and by an event, so other screens can react
        // without location.
        if (!isFinishing()) {
            DMG.showNoamlToast(getString(R.string.location_error));
            EventBus.getDefault().post(new EventAction(null, "e_message_location_permission_denied"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location manager, if one was created, so no callback arrives after the
        // fragment is destroyed.
        if (localLocationManager != null) {
            localLocationManager.removeLocationManager();
        }
        // Unregistering matches the register call in onCreate; without it the default bus would
        // keep delivering events to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收消息
     *
     * @param actiontag
     */
    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // Message tags are compared case-insensitively, and every event is ignored once the host
        // is finishing.
        if (!isFinishing()) {
            if ("e_message_location_start".equalsIgnoreCase(actiontag.getMessageTag())) {
                getLocation();
            }
            if ("e_message_update_city".equalsIgnoreCase(actiontag.getMessageTag()) && actiontag.getIntent() != null) {
                String province = actiontag.getIntent().getStringExtra("location_province");
                String city = actiontag.getIntent().getStringExtra("location_city");
                String district = actiontag.getIntent().getStringExtra("location_district");
                updateCity(province, city, district, false);
            }
            if ("e_message_del_news".equalsIgnoreCase(actiontag.getMessageTag()) && actiontag.getIntent() != null) {
                String newsId = actiontag.getIntent().getStringExtra("newsId");
                // When the event has no "isHint" extra, the hint defaults to shown.
                boolean isHint = actiontag.getIntent().getBooleanExtra("isHint", true);
                BaseNewsFragment baseNewsFragment = getNewsListFragment();
                if (baseNewsFragment != null) {
                    baseNewsFragment.dislikeNews(newsId, isHint);
                }
            }
        }
    }

    private BaseNewsFragment getNewsListFragment() {
        int curPage = home_viewPager.getCurrentItem();
        StarLog.e(TAG, "当前cur=" + curPage);
        // Returns null when there are no pages or the current index lies outside the page list;
        // for example, page 3 with three pages (indices 0–2) gives null.
        if (mFragments == null || mFragments.size() <= 0
                || curPage < 0 || curPage > mFragments.size() - 1) {
            return null;
        }
        BaseNewsFragment newsListFragment = (BaseNewsFragment) mFragments.get(curPage);
        return newsListFragment;
    }

    /**
     * 更新或定位 地区信息
     *
     * @param province
     * @param city
     * @param district
     */
    private void updateCity(String province, String city, String district, boolean isLocation) {
        Log.d("updateCity", "updateCity==" + province + "..." + city + "..." + district + "..." + isLocation);
        // An empty district changes nothing; otherwise only the first channel whose column_id is
        // "1" is renamed, and the loop ends there.
        if (!TextUtils.isEmpty(district)) {
            for (int i = 0; i < mvpPresenter.getListDatas().size(); i++) {
                Channel titleBean = mvpPresenter.getListDatas().get(i);
                if ("1".equals(titleBean.column_id)) {
                    // The old name is read before the list entry, which is the same object as
                    // titleBean, is overwritten.
                    String oldName = titleBean.column_name;
                    mvpPresenter.getListDatas().get(i).column_name = district;
                    // A location result always refreshes the tab and presenter, even when the name
                    // is unchanged.
                    if (isLocation) {
                        updateCity(i, province, city, district, titleBean);
                        return;
                    } else {
                        // A manual update refreshes only on a real change: with the old name "A"
                        // and the district "A", the name is written but the tab and presenter are
                        // left as they are.
                        if (!district.equals(oldName)) {
                            updateCity(i, province, city, district, titleBean);
                        }
                        return;
                    }
                }
            }
        }
    }

    private void updateCity(int i, String province, String city, String district, Channel titleBean) {
        // Sets the city channel's tab text at once, then rebuilds all tabs while keeping the
        // current selection.
        TabLayout.Tab tab = home_channel.getTabAt(i);
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
        if (textView != null) {
            textView.setText(district);
        }
        mvpPresenter.updateCity(titleBean, province, city, district);
        // Rebuilding replaces the custom views, so addTab writes the names again from the list,
        // whose entry now holds the new district.
        initTab(mvpPresenter.getListDatas(), home_channel.getSelectedTabPosition());
        home_channel.post(new Runnable() {
            @Override
            public void run() {
                setTabPadding();
            }
        });
    }

    /**
     * 获取TabStrip的测量宽度
     */
    public int getMinWidth(ViewGroup mTabStrip) {
        // Returns the strip's width from its last measure pass; before layout this is 0.
        int measureWidth = mTabStrip.getMeasuredWidth();
        StarLog.e(TAG, "measuredWidth=" + measureWidth);
        return measureWidth;
    }

    /**
     * Each visibility change is broadcast as "e_message_news_visible", with the "Visible" extra
     * true here and false in onInVisible.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StarLog.e(TAG, "资讯可见");
        Intent intent = new Intent();
        intent.putExtra("Visible", true);
        EventBus.getDefault().post(new EventAction(intent, "e_message_news_visible"));
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        StarLog.e(TAG, "资讯不可见");
        Intent intent = new Intent();
        intent.putExtra("Visible", false);
        EventBus.getDefault().post(new EventAction(intent, "e_message_news_visible"));
    }
}
