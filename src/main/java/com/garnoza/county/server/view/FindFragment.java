/*
 * Shows a services list under a banner header. initView binds the views, builds the adapter over
 * the presenter's list and adds a header holding the banner, its dot strip and four shortcut
 * buttons. lazyLoad checks the network and asks the presenter for the banner and the first page.
 * The presenter answers through FindListener: setBanner fills the header, and the loadMore
 * callbacks redraw the list and set the footer state. Pull-to-refresh reruns the same load, and
 * the banner turns only while the fragment is visible.
 */
package com.garnoza.county.server.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.search.view.SearchServerActivity;
import com.garnoza.county.server.adapter.FindAdapter;
import com.garnoza.county.server.bean.FindBean;
import com.garnoza.county.server.bean.ServerBannerModel;
import com.garnoza.county.server.listener.FindListener;
import com.garnoza.county.server.presenter.FindPresenter;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.view.UserInfoJumpActivity;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.GlideItemImageLoader;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseMvpFragment<FindPresenter> implements
        FindListener, View.OnClickListener {


    private static final String TAG = FindFragment.class.getSimpleName();
    /**
     * Built over the list returned by the presenter's getData; the callbacks below only notify it
     * and never add items themselves.
     */
    private FindAdapter serverAdapter;
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;

    /**
     * Banner inside the list header; it stays null until initView runs, which is why the
     * visibility callbacks check it first.
     */
    private Banner server_img;
    /**
     * Footer whose status the load callbacks set; it is fetched from recyclerView in setListener.
     */
    private LoadMoreFooterView mLoadMoreFooterView;

    /**
     * Placeholder shown when there is no network; it also acts as the retry button.
     */
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_find, null);
    }


    @Override
    protected void initView() {

        ButterKnife.bind(this, rootView);

        // mvpPresenter must already exist here, since the adapter takes its list.
        serverAdapter = new FindAdapter(mvpPresenter.getData());
        // Paging is off, so the list reloads only through pull-to-refresh.
        serverAdapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(serverAdapter);

        View cardView = LayoutInflater.from(mContext).inflate(R.layout.item_server_banner, null);

        recyclerView.addHeaderView(cardView);

        server_img = (Banner) cardView.findViewById(R.id.banner_img);

        // Autoplay stays off until onVisible, so a banner built while hidden does not start
        // turning.
        server_img.isAutoPlay(false);

        // Fills the dot container used by addPoints; the field is declared further down next to
        // the banner code.
        ll_banner_points = (LinearLayout) cardView.findViewById(R.id.ll_banner_points);
        FrameLayout fl_banner_search = (FrameLayout) cardView.findViewById(R.id.fl_banner_search);
        fl_banner_search.setOnClickListener(this);
        ImageView iv_banner_class = (ImageView) cardView.findViewById(R.id.iv_banner_class);
        iv_banner_class.setOnClickListener(this);
        cardView.findViewById(R.id.tv_banner_community).setOnClickListener(this);
        cardView.findViewById(R.id.tv_banner_server).setOnClickListener(this);
        // Must run after ButterKnife.bind, because it reads the footer from recyclerView and
        // installs the refresh listener on it.
        setListener();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // If the presenter no longer holds a view, a new presenter and adapter are made so that
        // replies reach this fragment's list.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            serverAdapter = new FindAdapter(mvpPresenter.getData());
            serverAdapter.setEnableLoadMore(false);
            recyclerView.setAdapter(serverAdapter);
        }
        // Offline: the placeholder is shown instead of loading. Tapping it loads only once the
        // network is back; otherwise a toast says there is no network.
        if (!AppUtils.isNetwork(mContext)) {
            ll_empty.setVisibility(View.VISIBLE);
            ll_empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View pView) {
                    if (!AppUtils.isNetwork(mContext)) {
                        DMG.showNoamlToast(getString(R.string.news_no_net_hint));
                    } else {
                        loadData();
                        ll_empty.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            loadData();
        }
    }

    /**
     * Requests the banner and the first page together; each answers later, through setBanner and
     * through the loadMore callbacks.
     */
    private void loadData() {
        if (mvpPresenter != null) {
            mvpPresenter.loadBanner();
            mvpPresenter.refreshData();
        }
    }


    @Override
    protected void setListener() {
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 500 ms before reloading; the spinner is stopped by refreshSuccess when a
                // reply comes back with isRefresh set.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes the header buttons: search and category open their activities directly, while
        // community and service go through JumpMethod with a page type.
        switch (v.getId()) {
            case R.id.home_search:
                JumpMethod.jumpToSearchActivity(mContext, 2);
                break;
            case R.id.fl_banner_search:
                //搜索
                Intent intent = new Intent(mContext, SearchServerActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.tv_banner_community:
                JumpMethod.jumpToActivityUserInfo(mContext, "", UserInfoJumpActivity.PARAM_VALUE_COMMUNITY);
                break;
            case R.id.iv_banner_class:
                //分类
                Intent class_intent = new Intent(mContext, ServerClassificationActivity.class);
                mContext.startActivity(class_intent);

                break;
            case R.id.tv_banner_server:
                //便民服务
                JumpMethod.jumpToActivityUserInfo(mContext, getString(R.string.server_home), UserInfoJumpActivity.PARAM_VALUE_SERVER_HOME);
                break;
            default:
                break;
        }
    }


    @Override
    protected FindPresenter createPresenter() {
        return new FindPresenter(this);
    }


    @Override
    public void refreshAdapter() {
        // Each callback skips its work when isFinishing reports true, so late replies from the
        // presenter don't touch the views.
        if (!isFinishing()) {
            serverAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<FindBean> data) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            // More data may follow, so the footer is hidden rather than marked as ended.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<FindBean> data) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            // No more pages, so the footer shows its end state.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            // The list is still redrawn and the spinner stopped before the footer shows the error.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    /**
     * Redraws the list and ends the pull-to-refresh spinner only for a refresh; a load-more reply
     * leaves the spinner alone.
     */
    private void refreshSuccess(boolean isRefresh) {
        serverAdapter.notifyDataSetChanged();
        if (isRefresh) {
            recyclerView.setRefreshing(false);
        }
    }

    /**
     * 服务fragment界面不可见变为可见时调用
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StarLog.e(TAG, "服务可见");
        if (null != server_img) {
            // Turns autoplay back on, since initView turned it off, and then starts it.
            server_img.isAutoPlay(true);
            server_img.startAutoPlay();
        }
    }

    /**
     * 服务fragment界面可见变为不可见时调用
     */
    @Override
    protected void onInVisible() {
        super.onInVisible();
        StarLog.e(TAG, "服务不可见");
        if (null != server_img) {
            server_img.stopAutoPlay();
        }
    }

    private List<ServerBannerModel.Result> bannerList;//banner数据集合
    private LinearLayout ll_banner_points;//轮播图指示器
    /**
     * One dot per banner image; addPoints creates them once the layout is known.
     */
    private ImageView[] points;

    @Override
    public void setBanner(List<ServerBannerModel.Result> list) {


        // Kept so that a banner tap can map its position back to a link.
        bannerList = list;


        // A null or empty list leaves the banner and the dots untouched.
        if (bannerList != null && bannerList.size() > 0) {
            List<String> images = new ArrayList<String>();
            for (ServerBannerModel.Result bean : bannerList) {
                // Each entry's path goes through URLBuilder to become the address the Glide loader
                // fetches.
                images.add(URLBuilder.getImagePath(bean.bannerImgPath));
            }
            server_img.setImageLoader(new GlideItemImageLoader());
            server_img.setImages(images);
            server_img.setDelayTime(3000);
            server_img.setIndicatorGravity(7);
            server_img.setBannerStyle(0);
            server_img.start();
            server_img.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position indexes bannerList in the same order the images were added.
                    // Entries with an empty link do nothing when tapped.
                    if (null != bannerList && bannerList.size() > 0) {
                        ServerBannerModel.Result bean = bannerList.get(position);
                        if (null != bean && !TextUtils.isEmpty(bean.bannerLink)) {
                            JumpMethod.jumpToWebDetail(mContext, bean.bannerLink, bean.bannerTitle, true);
                        }
                    }
                }
            });
            int size = images.size();
            // The dots are shown only for two or more images; a single image hides the strip.
            if (size > 1) {
                ll_banner_points.setVisibility(View.VISIBLE);
                addPoints(size);
            } else {
                ll_banner_points.setVisibility(View.GONE);
            }

        }
    }

    private void addPoints(final int size) {
        // Clears the old dots so that a second setBanner call does not stack new ones on top.
        ll_banner_points.removeAllViews();
        points = new ImageView[size];

        final ViewTreeObserver vto = ll_banner_points.getViewTreeObserver();

        // Dot widths need the strip's measured width, so building them waits for the next layout
        // pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override

            public void onGlobalLayout() {
                ViewTreeObserver obs = ll_banner_points.getViewTreeObserver();
                // Removed at once, so the dots are built only once for each addPoints call.
                obs.removeOnGlobalLayoutListener(this);
                int bpWidth = ll_banner_points.getMeasuredWidth();
                StarLog.e("bpWidth", "宽=" + bpWidth);
                for (int i = 0; i < size; i++) {
                    points[i] = new ImageView(mContext);
                    points[i].setScaleType(ImageView.ScaleType.FIT_XY);
                    // Each dot gets an equal share of the width. A 300 px strip with 3 images
                    // gives 100 px per dot; integer division drops any remainder.
                    int beanWidth = bpWidth / size;
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(beanWidth, AppUtils.px2dp(mContext, 4));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lp);

                    // The first dot starts highlighted to match the first page.
                    if (i == 0) {
                        points[i].setBackgroundResource(R.drawable.lunbo_bai_icon);
                    } else {
                        points[i].setBackgroundResource(R.drawable.lunbo_hui_icon);
                    }
                    ll_banner_points.addView(points[i], params);
                }

                // Registered only after every dot exists, so the highlight follows the selected
                // page.
                server_img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (points != null) {
                            setImageBackground(position);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            }

        });

    }

    /**
     * 改变轮播指示器背景
     *
     * @param selectItems 选中的位置
     */
    private void setImageBackground(int selectItems) {
        // Whitens the dot at selectItems and greys the rest. It returns at the first empty slot
        // and leaves the later dots unchanged.
        if (points != null) {
            for (int i = 0; i < points.length; i++) {
                ImageView bannerPoint = points[i];
                if (bannerPoint == null) {
                    return;
                }
                if (i == selectItems) {
                    bannerPoint.setBackgroundResource(R.drawable.lunbo_bai_icon);
                } else {
                    bannerPoint.setBackgroundResource(R.drawable.lunbo_hui_icon);
                }
            }
        }
    }
}
