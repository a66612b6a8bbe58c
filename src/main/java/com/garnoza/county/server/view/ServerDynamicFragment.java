/*
 * Shows one user's service posts, with the user id taken from the fragment arguments, in a paged
 * HRecyclerView with like, share and, for the post's author, delete actions. The adapter displays
 * the presenter's list. The presenter reports back through loadMoreComplete, loadMoreEnd,
 * loadMoreFail, zanSuccess, refreshAdapter and deleteDynamic, which only notify the adapter and
 * set the footer status. lazyLoad starts each reload; EventBus messages can also trigger one, as
 * can pull-to-refresh once the host enables it with setRefreshStatus. Row taps come in through the
 * adapter's click interface, and more() stores the chosen post and position in fields for the
 * popup and the delete dialog.
 */
package com.garnoza.county.server.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.dialog.ProgressHUD;
import com.garnoza.county.common.dialog.TipDialog;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.adapter.ServerDynamicAdapter;
import com.garnoza.county.server.bean.ServerDynamicBean;
import com.garnoza.county.server.listener.ServerDynamicListener;
import com.garnoza.county.server.presenter.ServerDynamicPresenter;
import com.garnoza.county.umeng.ReportImpl;
import com.garnoza.county.umeng.ShareLogic;
import com.garnoza.county.user.bean.ShowReallyHintBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.IReallyHintClickSectionListener;
import com.garnoza.county.user.overlay.ReallyHintPopWindowFromBottom;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ServerDynamicFragment extends BaseMvpFragment<ServerDynamicPresenter> implements ServerDynamicListener, View.OnClickListener, ServerDynamicAdapter.IServerDynamicClickListener {
    private static final String TAG = ServerDynamicFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;

    private LoadMoreFooterView mLoadMoreFooterView;
    private ProgressHUD progressHUD;
    private ServerDynamicAdapter dynamicAdapter;

    /**
     * Built on the first tap by the author and reused after that. Its listener reads
     * serverDynamicBean and position when an entry is picked, so more() must set those fields
     * before show().
     */
    private ReallyHintPopWindowFromBottom morePopWindow;
    /**
     * The post and adapter position chosen by the most recent more() call; the popup's share and
     * delete actions act on these.
     */
    private ServerDynamicBean serverDynamicBean;
    private int position;

    /**
     * Stores userId under the "userId" argument key, which initData later passes to the presenter.
     */
    public static ServerDynamicFragment newInstance(String userId) {
        ServerDynamicFragment fansFragment = new ServerDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fansFragment.setArguments(bundle);
        return fansFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber is
        // registered a second time without unregistering.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_server_dynamic, null);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);

        // The adapter wraps the presenter's list directly. lazyLoad may replace mvpPresenter
        // later, and then points the adapter at the new presenter's list.
        dynamicAdapter = new ServerDynamicAdapter(mvpPresenter.getData());
        dynamicAdapter.setServerDynamicClickListener(this);
        dynamicAdapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(dynamicAdapter);
        // Pull-to-refresh starts disabled; the host turns it on through setRefreshStatus.
        recyclerView.setRefreshEnabled(false);

        setListener();

        // 增加 空view
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, null);
        TextView tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        ImageView iv_empty = (ImageView) view.findViewById(R.id.iv_empty);
        iv_empty.setImageResource(R.mipmap.no_data_img);
        iv_empty.setVisibility(View.VISIBLE);
        tv_empty.setText("该商家还没有发布动态");
        // The adapter shows this view while the presenter's list is empty, for example before the
        // first load returns or after the last post is deleted.
        dynamicAdapter.setEmptyView(view);
    }

    @Override
    protected void initData() {
        // Without arguments the presenter is given no user id.
        if (getArguments() != null) {
            mvpPresenter.setUserId(getArguments().getString("userId"));
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // If the presenter no longer holds its view, a new presenter is created and initData gives
        // it the user id again. The adapter is then switched to the new presenter's list; without
        // that step, later notifications would refer to a list the adapter does not display.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
            initData();
            dynamicAdapter.setNewData(mvpPresenter.getData());
        }
        // Runs on every lazyLoad, so the list reloads each time the base class calls it.
        mvpPresenter.refreshData();

    }

    @Override
    protected void setListener() {
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh request runs 500 ms after the pull. The presenter is null-checked
                // when the delayed task runs, not when it is posted.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mvpPresenter != null) {
                            mvpPresenter.refreshData();
                        }
                    }
                }, 500);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests a page only when the footer allows it, and sets LOADING first. The
                // presenter answers through loadMoreComplete, loadMoreEnd or loadMoreFail.
                if (mLoadMoreFooterView.canLoadMore()) {
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                    Log.d(TAG, "下拉加载更多中......");
                    if (mvpPresenter != null) {
                        mvpPresenter.loadMoreData();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected ServerDynamicPresenter createPresenter() {
        return new ServerDynamicPresenter(this);
    }

    @Override
    public void loadMoreEnd(boolean isRefresh, List<ServerDynamicBean> data) {
        // Like the other presenter callbacks, this does nothing once isFinishing() is true, so
        // views are not touched while the fragment is going away.
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            // THE_END marks the last page; loadMoreComplete uses GONE to hide the footer, and
            // loadMoreFail uses ERROR.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<ServerDynamicBean> data) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (!isFinishing()) {
            refreshSuccess(isRefresh);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    // 点赞成功后
    @Override
    public void zanSuccess(int position) {
        if (!isFinishing()) {
            dynamicAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Redraws the whole list. After a refresh, as opposed to a page load, it also stops the
     * refresh spinner and turns paging back on.
     */
    private void refreshSuccess(boolean isRefresh) {
        dynamicAdapter.notifyDataSetChanged();

        if (isRefresh) {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void refreshAdapter(int dynamicPosition) {
        if (!isFinishing()) {
            // Redraws only the row whose comment count the presenter updated, at the position
            // passed by the EventBus message.
            dynamicAdapter.notifyItemChanged(dynamicPosition);
        }
    }

    /**
     * Lets the host switch pull-to-refresh on or off after initView has disabled it.
     */
    public void setRefreshStatus(boolean enabled) {
        recyclerView.setRefreshEnabled(enabled);
    }

    @Override
    public void share(ServerDynamicBean item, int position) {
        shareServerDynamic(item);
    }

    @Override
    public void zan(ServerDynamicBean item, int position) {
        // 点赞
        mvpPresenter.zan(item.sec_dynamic_id, position);
    }

    @Override
    public void more(ServerDynamicBean beanEnjoy, int position) {
        this.serverDynamicBean = beanEnjoy;
        this.position = position;
        // Only the post's author gets the share/delete popup; everyone else shares directly.
        // equals is called on getUserId(), so that value must not be null here.
        if (UserManager.getInstance().getUserId().equals(beanEnjoy.bs_dms_user_id)) {
            showMorePopWindow();
        } else {
            shareServerDynamic(beanEnjoy);
        }
    }

    private void showMorePopWindow() {
        if (morePopWindow == null) {
            List<ShowReallyHintBean> showChooseBeanList = new ArrayList<>();
            showChooseBeanList.add(new ShowReallyHintBean("分享", 0, 1, true));
            showChooseBeanList.add(new ShowReallyHintBean("删除", 0, 2, true));
            morePopWindow = new ReallyHintPopWindowFromBottom(mContext, showChooseBeanList, new IReallyHintClickSectionListener() {
                @Override
                public void onClickListener(ShowReallyHintBean showReallyHintBean) {
                    // Entry id 1 shares the post; any other id, which here can only be 2, opens a
                    // confirmation dialog before deleting.
                    if (showReallyHintBean.id == 1) {
                        shareServerDynamic(serverDynamicBean);
                    } else {
                        // 删除
                        DialogUtils.showTipDialogNoTitle(mContext, mContext.getString(R.string.tv_112), mContext.getString(R.string.bind_cancel), mContext.getString(R.string.bind_confirm),
                                new TipDialog.OnDialogBtnClickListener() {
                                    @Override
                                    public void onLeftBtnClicked(TipDialog paramTipDialog) {
                                    }

                                    @Override
                                    public void onRightBtnClicked(TipDialog paramTipDialog) {
                                        // Deletes the post picked by the latest more() call; the
                                        // presenter then calls deleteDynamic with the same
                                        // position.
                                        if (serverDynamicBean != null) {
                                            mvpPresenter.deleteDynamic(position, serverDynamicBean.sec_dynamic_id);
                                        }
                                    }
                                });
                    }
                }
            });
        }
        morePopWindow.show();
    }

    @Override
    public void showProgress() {
        if (!isFinishing()) {
            // Each call creates a new HUD and keeps only the latest one in progressHUD, which is
            // the one hideProgress dismisses.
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
    public void deleteDynamic(int position) {
        if (!isFinishing()) {
            // The position was stored when the menu opened. The range check keeps remove() within
            // the current list; for example, position 5 on a 5-item list is ignored.
            if (position >= 0 && position < dynamicAdapter.getData().size()) {
                dynamicAdapter.remove(position);
            }
        }
    }

    private void shareServerDynamic(ServerDynamicBean beanEnjoy) {
        if (beanEnjoy != null) {
            String title;
            // A post with no text is shared under a fixed fallback title, and the share content
            // reuses the title.
            if (TextUtils.isEmpty(beanEnjoy.sec_dynamic_content)) {
                title = "服务动态";
            } else {
                title = beanEnjoy.sec_dynamic_content;
            }
            String content = title;


            String EnjoyUrl;
            // Type 2 posts link to the video page; every other type links to the plain page.
            if (2 == beanEnjoy.sec_dynamic_type) {
                EnjoyUrl = URLBuilder.getServerDynamicVideoHtmlUrl();
            } else {
                EnjoyUrl = URLBuilder.getServerDynamicHtmlUrl();
            }

            // For example, post id "42" and current user "7" give base +
            // "tid=42&userid=7&version_number=3&share=1". The base URL is used exactly as
            // returned, with nothing inserted before "tid".
            String mEnjoyUrl = EnjoyUrl + "tid=" + beanEnjoy.sec_dynamic_id + "&userid=" + UserManager.getInstance().getUserId() + "&version_number=3&share=1";

            String img = "";
            // Copied into a final local so the anonymous share listener can use it after this
            // method has returned.
            final String did = beanEnjoy.sec_dynamic_id;
            ShareLogic shareLogic = new ShareLogic(mContext, title, content, URLBuilder.getImagePath(img), mEnjoyUrl);
            shareLogic.startShare(new ReportImpl(new ReportImpl.Builder(mContext, mvpPresenter.getiServerModel(), "3")
                    .withContentId(beanEnjoy.sec_dynamic_id)
                    .withObjServerType(4)
                    .build()));
            shareLogic.setUmShareListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                    // The share is recorded through addShareHistory only when both the presenter
                    // and the platform are present; the platform is first converted to its
                    // share-type key.
                    if (mvpPresenter != null && platform != null) {
                        int shareType = ShareLogic.getFormShareKey(platform);
                        mvpPresenter.addShareHistory(did, shareType);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    Toast.makeText(mContext,
                            platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus
     */
    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        // Tags are matched case-insensitively. The new-post message reloads the whole list.
        if ("e_message_public_server_dyanmic".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (isFinishing()) {
                return;
            }
            mvpPresenter.refreshData();
        }
        if ("e_message_s_refresh_comment".equalsIgnoreCase(actiontag.getMessageTag())) {
            if (isFinishing()) {
                return;
            }
            if (null != actiontag.getIntent()) {
                // An intent without a dynamicPosition extra passes -1 to the presenter.
                int dynamicPosition = actiontag.getIntent().getIntExtra("dynamicPosition", -1);
                // 请求当前动态的评论数
                mvpPresenter.refreshCommentNum(dynamicPosition);
            }
        }
    }

}
