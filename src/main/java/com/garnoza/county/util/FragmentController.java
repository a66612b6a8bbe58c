/*
 * Keeps one shared controller that owns the five main tab fragments. getInstance creates the
 * controller, or replaces it when isReload is true. The constructor picks up tab fragments the
 * FragmentManager already holds under their tags. showFragment hides every other visible tab and
 * shows the requested one, or adds it lazily, in one transaction. onDestroy clears the static
 * reference so the next getInstance builds a controller for the new activity.
 */
package com.garnoza.county.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.garnoza.county.home.view.HomeFragment;
import com.garnoza.county.server.view.FindFragment;
import com.garnoza.county.town.view.CharacteristicFragment;
import com.garnoza.county.user.view.UserFragment;
import com.garnoza.county.video.view.VideoFragment;

/**
 * 首页五个标签页的切换：0资讯 1视频 2特色 3服务 4我的。
 * 每页第一次显示时才创建并add到容器，之后用hide/show切换，页面因此收到onHiddenChanged。
 */
public class FragmentController {

    private static final String TAG_PREFIX = "main_tab_";
    private static final int TAB_COUNT = 5;

    /**
     * Static, so it keeps its activity reference until onDestroy or a reload replaces it.
     */
    private static FragmentController controller;

    private FragmentActivity activity;
    /**
     * 视频页全屏播放时使用的容器
     */
    private FrameLayout baseContent;
    private int containerId;
    private Fragment[] fragments = new Fragment[TAB_COUNT];
    /**
     * -1 means no tab shown yet, so the first showFragment call always runs; asking for the
     * current tab again does nothing.
     */
    private int currentIndex = -1;

    /**
     * @param isReload true时丢弃已有的实例重新创建（Activity重新创建时）
     */
    public static FragmentController getInstance(FragmentActivity activity, FrameLayout baseContent, int containerId, boolean isReload) {
        // When an instance exists and isReload is false, the arguments are ignored and the old
        // activity and container remain.
        if (controller == null || isReload) {
            controller = new FragmentController(activity, baseContent, containerId);
        }
        return controller;
    }

    public static void onDestroy() {
        controller = null;
    }

    private FragmentController(FragmentActivity activity, FrameLayout baseContent, int containerId) {
        this.activity = activity;
        this.baseContent = baseContent;
        this.containerId = containerId;
        // Tabs that the FragmentManager restored (after the activity was re-created) are reused.
        FragmentManager fm = activity.getSupportFragmentManager();
        for (int i = 0; i < TAB_COUNT; i++) {
            // Tabs never added come back null and are created on first show.
            fragments[i] = fm.findFragmentByTag(TAG_PREFIX + i);
        }
    }

    private Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new VideoFragment(baseContent);
            case 2:
                return new CharacteristicFragment();
            case 3:
                return new FindFragment();
            default:
                // default also covers 4; showFragment's range check means only 0 to 4 reach here.
                return new UserFragment();
        }
    }

    /**
     * 显示第position页，隐藏其他页
     */
    public void showFragment(int position) {
        if (position < 0 || position >= TAB_COUNT || position == currentIndex) {
            return;
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_COUNT; i++) {
            // Every visible tab is hidden, not only currentIndex. After recreation, restored tabs
            // may be visible while currentIndex is -1.
            if (i != position && fragments[i] != null && !fragments[i].isHidden()) {
                ft.hide(fragments[i]);
            }
        }
        Fragment fragment = fragments[position];
        if (fragment == null) {
            fragment = createFragment(position);
            fragments[position] = fragment;
            // The tag lets the constructor find this fragment again after the activity is
            // recreated.
            ft.add(containerId, fragment, TAG_PREFIX + position);
        } else {
            ft.show(fragment);
        }
        // commitAllowingStateLoss lets a switch go through even after state was saved, but that
        // switch can be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
        currentIndex = position;
    }
}
