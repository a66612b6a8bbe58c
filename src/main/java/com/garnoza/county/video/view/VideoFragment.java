/*
 * Shows the video list in a refreshable, load-more list and acts as both the presenter's view and
 * the row click listener. Pull-to-refresh and load-more call the presenter after a 500 ms delay,
 * and its callbacks update the adapter and the footer status. Playback is stopped whenever the
 * playing row scrolls out of view, or when the fragment pauses, is hidden, becomes invisible or is
 * destroyed. Sharing first checks permissions and stores the chosen item and platform in between.
 * Event bus messages update one row's collect state or reload the list after login or logout.
 */
package com.garnoza.county.video.view;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.constants.Constants;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.listener.SampleListener;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.umeng.ShareLogic;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.PermissionUtil;
import com.garnoza.county.video.adapter.VideoListAdapter;
import com.garnoza.county.video.listenter.IVideoClickListener;
import com.garnoza.county.video.listenter.IVideoListView;
import com.garnoza.county.video.presenter.VideoListPresenter;
import com.garnoza.county.view.ListItemVideoUtil;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoFragment extends BaseMvpFragment<VideoListPresenter> implements IVideoListView, IVideoClickListener, View.OnClickListener, PermissionUtil.OnRequestPermissionsResultCallbacks {


    /**
     * Compared with the helper's play tag, so the scroll handler only releases players that were
     * started under this tag.
     */
    public static final String TAG = "VideoListAdapter";
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    @BindView(R.id.video_full_container)
    FrameLayout videoFullContainer;
    private VideoListAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Recomputed on every scroll event. They are used to tell whether the playing row is still on
     * screen.
     */
    private int firstVisibleItem, lastVisibleItem;
    private ProgressHUD progressHUD;
    private ListItemVideoUtil listVideoUtil;
    private LoadMoreFooterView mLoadMoreFooterView;
    /**
     * Set in share before the permission check. A null value opens the general share panel instead
     * of sharing to one platform.
     */
    private SHARE_MEDIA share_media;
    /**
     * When this is set through the constructor, full-screen video is placed in it instead of this
     * layout's own container.
     */
    FrameLayout base_content;


    public VideoFragment() {
    }

    public VideoFragment(FrameLayout base_content) {
        this.base_content = base_content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive during the whole life of
        // the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_video, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);

        // The adapter reads the presenter's list directly. The presenter's changes show only after
        // the notify calls in the view callbacks.
        adapter = new VideoListAdapter(mvpPresenter.getData(), this);
        // Load-more on the adapter starts disabled. refreshSuccess later enables load-more on the
        // recycler view.
        adapter.setEnableLoadMore(false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        listVideoUtil = new ListItemVideoUtil(getActivity());
        listVideoUtil.setFullViewContainer(base_content != null ? base_content : videoFullContainer);
        listVideoUtil.setFullLandFrist(false);
        listVideoUtil.setHideStatusBar(true);
        adapter.setListVideoUtil(listVideoUtil);
        LinearLayout ll_video_search = (LinearLayout) rootView.findViewById(R.id.ll_video_search);
        ll_video_search.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Puts the list into its refreshing state at start. No request is made here directly.
        recyclerView.setRefreshing(true);
    }

    @Override
    protected void setListener() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = RecycleViewUtil.findFirstVisibleItemPosition(linearLayoutManager.findFirstVisibleItemPosition());
                lastVisibleItem = RecycleViewUtil.findLastVisibleItemPosition(linearLayoutManager.findLastVisibleItemPosition());

                // A play position of -1 or lower means nothing is playing.
                if ((listVideoUtil.getPlayPosition() >= 0) && (listVideoUtil.getPlayTAG().equals(TAG))) {
                    //当前播放的位置
                    int position = listVideoUtil.getPlayPosition();
                    //播放项滑出可见范围时释放播放器
                    if ((position < firstVisibleItem || position > lastVisibleItem)) {
                        // The save runs before the release, while the player still exists. The
                        // full notify afterwards redraws the rows without a player.
                        adapter.saveVideoSchedule();
                        listVideoUtil.releaseVideoPlayer();
                        GSYVideoPlayer.releaseAllVideos();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        listVideoUtil.setVideoAllCallBack(new SampleListener() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                Log.d("setVideoAllCallBack", "url==>" + url);
                int position = listVideoUtil.getPlayPosition();
                News news = (News) adapter.getItem(position);
                // The finished URL must match this row's video URL, so a completion from a
                // different player does not mark the wrong row. Status 3 is then stored on the
                // item and its row is redrawn.
                if (news != null && url.equals(URLBuilder.getImagePath(news.video_url))) {
                    news.videoPlayStatus = 3;
                    adapter.notifyItemChanged(position);
                    StarLog.e("新闻标题=" + news.content_title + ",位置=" + position);
                }
            }
        });

        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 500 ms the list is reloaded and any player is released, so no video keeps
                // playing over rows that are being replaced.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                        listVideoUtil.releaseVideoPlayer();
                        GSYVideoPlayer.releaseAllVideos();
                    }
                }, 500);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // The LOADING status is set and a request scheduled only when the footer reports
                // that it can load more.
                if (mLoadMoreFooterView.canLoadMore()) {
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "下拉加载更多中......");
                            // The delayed task may run after the presenter is gone, hence the null
                            // check.
                            if (mvpPresenter != null) {
                                mvpPresenter.loadMoreData();
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    private void refreshData() {

        // Load-more is turned off and the adapter is reset before the presenter starts the page 1
        // request.
        adapter.setEnableLoadMore(false);
        adapter.refresh();
        mvpPresenter.refreshData();
    }

    @Override
    protected VideoListPresenter createPresenter() {
        return new VideoListPresenter(this, getActivity());
    }

    public boolean setBackPressed() {
        // Back handling goes to the video helper first, so a full-screen player can be left before
        // anything else happens.
        return listVideoUtil.backFromFull();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving runs before the release, as in the scroll handler, and the full notify redraws
        // every row without a player.
        adapter.saveVideoSchedule();
        listVideoUtil.releaseVideoPlayer();
        GSYVideoPlayer.releaseAllVideos();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Progress is saved only when the fragment becomes hidden, but players are released in
        // both directions.
        if (hidden) {
            adapter.saveVideoSchedule();
        }
        listVideoUtil.releaseVideoPlayer();
        GSYVideoPlayer.releaseAllVideos();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Players are released only when the fragment becomes invisible. Becoming visible starts
        // nothing.
        if (!isVisibleToUser) {
            listVideoUtil.releaseVideoPlayer();
            GSYVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listVideoUtil.releaseVideoPlayer();
        GSYVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<News> data) {

        // Presenter replies can arrive after the fragment is closing, so every view callback
        // checks isFinishing first.
        if (!isFinishing()) {
            adapter.notifyDataSetChanged();
            // A refresh reply also stops the spinner and turns load-more on through
            // refreshSuccess.
            if (isRefresh) {
                refreshSuccess();
            }
            // The footer shows the end state, and canLoadMore then decides whether further
            // load-more attempts run.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<News> data) {
        if (!isFinishing()) {
            adapter.notifyDataSetChanged();
            if (isRefresh) {
                refreshSuccess();
            }

            // After a page with items the footer is hidden, ready for the next load-more.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (!isFinishing()) {
            // A failed refresh still stops the spinner and enables load-more, so the user can
            // retry from the footer.
            if (isRefresh) {
                refreshSuccess();
            }
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            // Each call shows a new HUD and keeps only the latest one, which is the one
            // hideProgress dismisses.
            progressHUD = ProgressHUD.show(mContext);
        }
    }

    @Override
    public void hideProgress() {
        if (!isFinishing() && progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public void setCollectSuccess(int position) {
        if (!isFinishing()) {
            adapter.notifyItemChanged(position);
        }
    }

    public void refreshSuccess() {
        recyclerView.setRefreshing(false);
        recyclerView.setLoadMoreEnabled(true);
    }

    @Override
    public void collect(News news, int position) {
        mvpPresenter.collectOrCancel(news, position);
    }

    @Override
    public void comment(News news, long currentPosition, int position) {
        // Opens the video detail screen, passing the current playback position and the row
        // position.
        JumpMethod.jumpToNewsNewsVideoDetail(mContext, news, currentPosition, position);
    }

    @Override
    public void share(News news, SHARE_MEDIA share_media) {
        // The platform and the item are stored before the permission check because the permission
        // result arrives later through a callback.
        this.share_media = share_media;
        mvpPresenter.setCurShareNews(news);
        initPermissions();
    }

    private void initPermissions() {
        // The list holds ten permissions. If any of them is missing, all are requested with code
        // 101, and sharing waits for onPermissionsGranted.
        String[] mPermissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.WRITE_APN_SETTINGS};

        if (!PermissionUtil.hasPermissons(mContext, mPermissionList)) {
            //当前不拥有某些权限，需要申请
            Log.i(TAG, "需要授权 ");
            PermissionUtil.requestPerssions(mContext, 101, mPermissionList);
        } else {
            //已拥有权限,直接分享
            share();
        }
    }

    private void share() {
        if (mvpPresenter.getCurShareNews() != null) {
            News news = mvpPresenter.getCurShareNews();
            // parseNull is applied to the creator name and the title before they are formatted
            // into the share title.
            String title = getString(R.string.share_title, AppUtils.parseNull(news.create_name), AppUtils.parseNull(news.content_title));
            String content = getString(R.string.share_content);
            ShareLogic shareLogic = new ShareLogic(mContext, title, content, URLBuilder.getImagePath(AppUtils.parseImage(news.content_thumb)), "http://dev.umeng.com/social/android/quick-integration#1_3");
            // A stored platform shares straight to it. Otherwise the general share panel opens.
            if (share_media != null) {
                shareLogic.share(share_media);
            } else {
                shareLogic.startShare();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is handed to PermissionUtil with this fragment as the callback target, which
        // reaches onPermissionsGranted or onPermissionsDenied.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        Log.e(TAG, "同意:" + perms.size() + "个权限,isAllGranted=" + isAllGranted);
        // Sharing continues only when the number of granted permissions equals the length of
        // Constants.PERMISSIONLIST. Any other count shows the share error toast.
        if (perms.size() == Constants.PERMISSIONLIST.length) {
            share();
        } else {
            DMG.showNoamlToast(getString(R.string.share_error));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
        Log.e(TAG, "拒绝:" + perms.size() + "个权限,isAllDenied=" + isAllDenied);
        // Any denial only shows the error toast, and the stored share item stays set.
        DMG.showNoamlToast(getString(R.string.share_error));
    }

    @Override
    public void videoCount(News news, int position) {
        // A single row event both requests the item's view count and records it in read history.
        if (news != null) {
            mvpPresenter.videoCount(news, position);
            mvpPresenter.addReadHistory(news);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_video_search:
                JumpMethod.jumpToSearchActivity(mContext);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // An event without a position reads -1, which fails the presenter's bounds check, so
        // nothing changes.
        if ("e_message_refresh_collect".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing()) {
                int videoPosition = actiontag.getIntent().getIntExtra("videoPosition", -1);
                int is_collect = actiontag.getIntent().getIntExtra("is_collect", 0);
                String contentId = actiontag.getIntent().getStringExtra("contentId");
                mvpPresenter.refreshVideoCollect(videoPosition, is_collect, contentId);
            }
        } else if ("e_message_logout".equalsIgnoreCase(actiontag.getMessageTag()) || "e_message_login".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (!isFinishing()) {
                refreshData();
            }
        }
    }

}
