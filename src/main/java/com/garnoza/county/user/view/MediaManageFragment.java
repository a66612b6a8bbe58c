/*
 * Shows the user's media page: a header filled by setMediaInfo, three UserArticleFragment pages in
 * a ViewPager under a TabLayout, a toolbar button that toggles edit mode on the current page, and
 * a publish button that fans out three shortcut buttons with animation. initView binds views and
 * wires clicks, then initData builds the pages and the adapter. curPage, moved in onPageSelected,
 * decides which page the edit, select-all and delete actions reach. Edit state lives in each page,
 * and setTabStatus copies it back to the toolbar text and the ll_edit bar after each page change.
 * The fragment stays on EventBus from onCreate to onDestroy and finishes its activity on the
 * "e_message_media" tag.
 */
package com.garnoza.county.user.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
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
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.MediaInfoBean;
import com.garnoza.county.server.listener.MediaManageView;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.adapter.CollectHistoryPagerAdapter;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.presenter.MediaManagePresenter;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.Options;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：媒体管理
 */
public class MediaManageFragment extends BaseMvpFragment<MediaManagePresenter> implements MediaManageView, View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final String TAG = MediaManageFragment.class.getSimpleName();
    @BindView(R.id.iv_user_head)
    ImageView iv_user_head;
    @BindView(R.id.tv_user_nickname)
    TextView tv_user_nickname;//名称
    @BindView(R.id.tv_user_info)
    TextView tv_user_info;//简介
    @BindView(R.id.tv_user_read_count)
    TextView tv_user_read_count;//阅读量
    @BindView(R.id.tv_user_zan_count)
    TextView tv_user_zan_count;
    @BindView(R.id.tv_operation)
    TextView tv_operation;
    @BindView(R.id.tl_server_tab)
    TabLayout tl_server_tab;
    @BindView(R.id.vp_server_tab_page)
    ViewPager vp_server_tab_page;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.tv_user_all)
    TextView tv_user_all;
    @BindView(R.id.tv_user_delete)
    TextView tv_user_delete;
    @BindView(R.id.tv_media_p_video)
    TextView tv_media_p_video;
    @BindView(R.id.tv_media_p_tv)
    TextView tv_media_p_tv;
    @BindView(R.id.tv_media_p_array)
    TextView tv_media_p_array;
    /**
     * Adapter over mFragments and mChannels, which setFragment builds together so that index i of
     * one matches index i of the other.
     */
    private CollectHistoryPagerAdapter mTitlePagerAdapter;
    private List<String> mChannels;
    private List<BaseFragment> mFragments;
    /**
     * Publish menu buttons in fixed order: index 0 is tv_media_publish, the toggle itself, which
     * both animations skip; indices 1 to 3 are the array, video and tv shortcuts that move.
     */
    private List<TextView> publishs;
    /**
     * Index of the selected pager page, 0 until onPageSelected reports another; getBaseFragment
     * range-checks it before use.
     */
    private int curPage;
    /**
     * True while the publish menu is collapsed; startAnim sets it false and closeAnim sets it
     * back, and a tv_media_publish click reads it to choose which of the two to run.
     */
    private boolean flag = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus so onEventMainThread can receive tags; the matching unregister is
        // in onDestroy, so the fragment stays subscribed for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * 获取实例
     *
     * @return fragment
     */
    public static MediaManageFragment newInstance() {
        MediaManageFragment fragment = new MediaManageFragment();
        return fragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_media_manage, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        tl_server_tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        tl_server_tab.setSelectedTabIndicatorHeight(0);
        // initTitle fills publishs, so it has to run before any publish click reaches startAnim or
        // closeAnim.
        initTitle();
        tv_user_all.setOnClickListener(this);
        tv_user_delete.setOnClickListener(this);
        iv_user_head.setOnClickListener(this);
        tv_media_p_tv.setOnClickListener(this);
        tv_media_p_video.setOnClickListener(this);
        tv_media_p_array.setOnClickListener(this);
    }


    private void initTitle() {
        ImageView iv_back = rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.tv_61));
        tv_operation.setVisibility(View.VISIBLE);
        tv_operation.setText(getString(R.string.tv_60));
        tv_operation.setTextColor(getResources().getColor(R.color.base_tv_color));
        tv_operation.setOnClickListener(this);
        TextView tv_media_publish = rootView.findViewById(R.id.tv_media_publish);
        tv_media_publish.setOnClickListener(this);
        publishs = new ArrayList<>();
        publishs.add(tv_media_publish);
        publishs.add(tv_media_p_array);
        publishs.add(tv_media_p_video);
        publishs.add(tv_media_p_tv);
    }

    @Override
    protected void initData() {
        // Hands loading to the presenter made in createPresenter.
        mvpPresenter.loadData();
        // setFragment has to run first: it creates mChannels and mFragments and adds the tabs,
        // which the tab select call, the adapter and the page limit below all use.
        setFragment();
        tl_server_tab.getTabAt(0).select();
        mTitlePagerAdapter = new CollectHistoryPagerAdapter(getChildFragmentManager(), mFragments, mChannels);
        vp_server_tab_page.setAdapter(mTitlePagerAdapter);
        // With a limit equal to the page count, 3 here, all pages stay alive, so each keeps its
        // own edit and selection state across swipes.
        vp_server_tab_page.setOffscreenPageLimit(mChannels.size());
        tl_server_tab.setupWithViewPager(vp_server_tab_page);
        // Page changes go to onPageSelected, which moves curPage and resyncs the edit controls.
        vp_server_tab_page.addOnPageChangeListener(this);
    }

    /**
     * Builds three channel titles and three pages in matching order; every page is
     * UserArticleFragment for the current user id, differing only in the first argument 1, 4 or 6.
     * The loop then adds one tab per channel title.
     */
    private void setFragment() {
        mChannels = new ArrayList<>();
        mFragments = new ArrayList<>();
        mChannels.add(getString(R.string.user_article));
        mChannels.add(getString(R.string.user_video));
        mChannels.add(getString(R.string.tv_59));
        mFragments.add(UserArticleFragment.newInstance(1, UserManager.getInstance().getUserId()));
        mFragments.add(UserArticleFragment.newInstance(4, UserManager.getInstance().getUserId()));
        mFragments.add(UserArticleFragment.newInstance(6, UserManager.getInstance().getUserId()));
        for (int i = 0; i < mChannels.size(); i++) {
            tl_server_tab.addTab(tl_server_tab.newTab().setText(mChannels.get(i)));
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected MediaManagePresenter createPresenter() {
        // The presenter gets the host activity and this fragment as its MediaManageView.
        return new MediaManagePresenter(getActivity(), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mContext.finish();
                break;
            case R.id.tv_operation:
                // The button's own text is the edit state: the tv_60 label means not editing, so
                // the click shows history_cancel and turns edit on; any other text restores tv_60
                // and turns it off.
                if (tv_operation.getText().toString().equals(getString(R.string.tv_60))) {
                    tv_operation.setText(getString(R.string.history_cancel));
                    rightClick(1);

                } else {
                    tv_operation.setText(getString(R.string.tv_60));
                    rightClick(0);
                }
                break;
            case R.id.tv_user_all:
                // Select-all and delete act only on the page at curPage; the cast holds because
                // setFragment fills every page from UserArticleFragment.newInstance, and a null
                // page means no action.
                BaseFragment baseFragment = getBaseFragment();
                if (null != baseFragment) {
                    UserArticleFragment fragment = (UserArticleFragment) baseFragment;
                    // The label doubles as the toggle state: when it equals the literal select-all
                    // text the page selects everything and the label swaps, otherwise the
                    // selection is cleared and the label returns.
                    if (tv_user_all.getText().toString().equals("全选")) {
                        fragment.setSelectAll();
                        tv_user_all.setText("取消选中");
                    } else {
                        fragment.setNoSelect();
                        tv_user_all.setText("全选");
                    }
                }
                break;
            case R.id.tv_user_delete:
                BaseFragment fragment = getBaseFragment();
                if (null != fragment) {
                    UserArticleFragment article = (UserArticleFragment) fragment;
                    article.delete();
                }
                break;
            case R.id.iv_user_head:
                Intent intent = new Intent();
                // Passes "type" = 1 in the extras, together with the tv_71 title and
                // PARAM_VALUE_MEDIA_APPLY, to the user info screen.
                intent.putExtra("type", 1);
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.tv_71), UserInfoJumpActivity.PARAM_VALUE_MEDIA_APPLY, intent);
                break;
            case R.id.tv_media_p_tv:
                // Each shortcut opens its publishing screen and then collapses the fan-out menu.
                JumpMethod.jumpToPublicEssay(mContext);
                closeAnim();
                break;
            case R.id.tv_media_p_video:
                JumpMethod.jumpToPublicVideo(mContext);
                closeAnim();
                break;
            case R.id.tv_media_p_array:
                JumpMethod.jumpToPublicArray(mContext);
                closeAnim();
                break;
            case R.id.tv_media_publish:
                // A collapsed menu opens, an open one closes.
                if (flag) {
                    startAnim();
                } else {
                    closeAnim();
                }
                break;
        }
    }


    /**
     * Fans the three shortcut buttons out from the publish button. With offset = 50 dp in pixels
     * and four entries, i = 1 moves up 2×offset and 0 left, i = 2 moves up and left by 1×offset
     * each, and i = 3 moves 0 up and 2×offset left, so the buttons land on a quarter arc. Each set
     * waits 300 ms, and a button becomes visible when its Y animator starts.
     */
    private void startAnim() {
        int offset = AppUtils.dp2px(mContext, 50);
        for (int i = 1; i < publishs.size(); i++) {
            final TextView textView = publishs.get(i);
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(textView, "translationY", 0, (-offset) * (publishs.size() - i - 1));
            ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(textView, "translationX", 0, (-offset) * (i - 1));
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(translationYAnimator).with(translationXAnimator);
            animSet.setStartDelay(300);
            animSet.start();
            flag = false;

            translationYAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    textView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Reverses startAnim: each button animates from the same offsets back to 0 after the 300 ms
     * delay and is set GONE when its Y animator ends, leaving only the publish button.
     */
    private void closeAnim() {
        int offset = AppUtils.dp2px(mContext, 50);

        for (int i = 1; i < publishs.size(); i++) {
            final TextView textView = publishs.get(i);
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(textView, "translationY", (-offset) * (publishs.size() - i - 1), 0);
            ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(textView, "translationX", (-offset) * (i - 1), 0);
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(translationYAnimator).with(translationXAnimator);
            animSet.setStartDelay(300);
            animSet.start();
            flag = true;

            translationYAnimator.addListener(new AnimatorListenerAdapter() {


                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    textView.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * editType 1 shows ll_edit and puts the current page into edit mode; any other value hides the
     * bar and leaves edit mode. Nothing happens when getBaseFragment returns null, and the toolbar
     * text is set by the caller, not here.
     */
    public void rightClick(int editType) {
        Log.d(TAG, "编辑" + curPage);
        BaseFragment baseFragment = getBaseFragment();
        if (null != baseFragment) {
            UserArticleFragment fragment = (UserArticleFragment) baseFragment;
            if (editType == 1) {
                ll_edit.setVisibility(View.VISIBLE);
                fragment.setEdit(true);
            } else {
                ll_edit.setVisibility(View.GONE);
                fragment.setEdit(false);
            }
        }

    }

    /**
     * Returns the page at curPage, or null when the list is missing or empty or curPage lies
     * outside 0..size-1, for example curPage 3 with three pages.
     */
    private BaseFragment getBaseFragment() {
        if (mFragments != null && mFragments.size() > 0 && curPage >= 0 && curPage <= mFragments.size() - 1) {
            return mFragments.get(curPage);
        } else {
            return null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // curPage has to change before setTabStatus, which reads it through getBaseFragment.
        curPage = position;
        setTabStatus();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * After a swipe, the toolbar text and the ll_edit bar follow the new page's getEditStatus:
     * true shows history_cancel and the bar, false shows tv_60 and hides it.
     */
    private void setTabStatus() {
        BaseFragment baseFragment = getBaseFragment();
        if (null != baseFragment) {
            UserArticleFragment fragment = (UserArticleFragment) baseFragment;
            boolean tabEditStatus = fragment.getEditStatus();
            if (tabEditStatus) {
                tv_operation.setText(getString(R.string.history_cancel));
                ll_edit.setVisibility(View.VISIBLE);
            } else {
                tv_operation.setText(getString(R.string.tv_60));
                ll_edit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setMediaInfo(MediaInfoBean.Result data) {
        // Skips everything while isFinishing() is true, so nothing is written to the views of a
        // closing screen.
        if (!isFinishing()) {
            // The header image loads only for a non-empty path, built with
            // URLBuilder.getImagePath; otherwise the current image stays.
            if (!TextUtils.isEmpty(data.auth_user_header)) {
                AppImageLoader.getInstance().displayImage(mContext, URLBuilder.getImagePath(data.auth_user_header), iv_user_head, Options.getHeadOptions());
            }
            // Both name and description pass through AppUtils.parseNickName before display.
            tv_user_nickname.setText(AppUtils.parseNickName(data.auth_user_name));
            tv_user_info.setText(AppUtils.parseNickName(data.auth_user_description));
        }
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // An event tagged "e_message_media", matched ignoring case, closes the host activity
        // unless it is already finishing; other tags are ignored.
        if ("e_message_media".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing()) {
                mContext.finish();
            }
        }

    }
}
