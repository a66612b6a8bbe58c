/*
 * Shows one channel's news in an HRecyclerView and hands all loading to a BaseNewsPresenter.
 * initView reads the Channel argument, gives it to the presenter and builds the adapter from the
 * presenter's getData(); after that the fragment only sends notify calls when the presenter
 * reports back. Pull-to-refresh and load-more go to refreshData and loadMoreData, and the
 * loadMoreEnd, loadMoreComplete and loadMoreFail callbacks end the refresh and set the footer
 * state. An item click opens the detail and marks the item read, and dislike shows a small popup
 * anchored at the item's more button.
 */
package com.garnoza.county.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.adapter.NewsListAdapter;
import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.listener.IBaseNewsView;
import com.garnoza.county.home.listener.NewsListListener;
import com.garnoza.county.home.presenter.BaseNewsPresenter;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;
import com.garnoza.county.view.recycleview.RecycleViewUtil;

import java.util.List;

/**
 * N is the presenter type a subclass creates, such as CityChannelFragment's presenter. The
 * fragment is also the adapter's item-click and news listener and the list's refresh and load-more
 * listener.
 */
public abstract class BaseNewsFragment<N extends BaseNewsPresenter> extends BaseMvpFragment<N> implements IBaseNewsView, BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener, NewsListListener {
    private static final String TAG = "BaseNewsFragment";
    @BindView(R.id.recyclerView)
    public HRecyclerView recyclerView;
    protected NewsListAdapter mAdapter;
    protected LoadMoreFooterView mLoadMoreFooterView;
    protected ImageView iv_empty;
    protected TextView tv_empty;
    /**
     * Read from the "Channel" argument in initView; it stays null when there are no arguments.
     */
    private Channel channel;
    /**
     * Set by delNewsHint. onResume turns it into one toast and then clears it.
     */
    private boolean delNewsFlag;//是否删除操作标记
    /**
     * Built on the first dislike call and reused after that. The two sizes below are measured
     * once, at build time.
     */
    private PopupWindow mMorePopupWindow;
    private int mShowMorePopupWindowHeight;
    private int mShowMorePopupWindowWidth;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_newsllist, null);
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        // With no arguments the presenter never gets a channel, but the adapter is still built.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Log.e("BaseNewsFragment", "initView: nnnnnnnnnnnnnnnnn");
            channel = (Channel) bundle.getSerializable("Channel");
            Log.d("pppp",""+channel.column_id);
            mvpPresenter.setChannel(channel);
        }
        mAdapter = new NewsListAdapter(mvpPresenter.getData());
        mAdapter.setNewsListListener(this);
        // Paging is driven by the HRecyclerView's own load-more listener and footer, not by the
        // adapter's built-in load more.
        mAdapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter.setOnItemClickListener(this);

        recyclerView.setOnRefreshListener(this);

        recyclerView.setOnLoadMoreListener(this);
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        // tv_empty starts blank. Only loadMoreFail fills it, with a network or server error text.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        tv_empty.setText("");
        iv_empty = (ImageView) view.findViewById(R.id.iv_empty);
        mAdapter.setEmptyView(view);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tv_empty.setOnClickListener(onClickListener);
        iv_empty.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the empty image or text retries. With no network it only shows a toast;
            // otherwise it puts the list into its refreshing state.
            switch (v.getId()) {
                case R.id.iv_empty:
                case R.id.tv_empty:
                    if (!AppUtils.isNetwork(mContext)) {//没有网络
                        DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY());
                    } else {
                        recyclerView.setRefreshing(true);
                    }
                    break;
            }
        }
    };

    @Override
    public void loadMoreEnd(boolean isRefresh, List<News> data) {
        // Once isFinishing() is true, late presenter callbacks leave the views alone.
        if (!isFinishing()) {
            mAdapter.notifyDataSetChanged();
            if (isRefresh) {//刷新完成
                refreshSuccess();
            }
            // THE_END means no more pages. Compare GONE in loadMoreComplete and ERROR in
            // loadMoreFail.
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void loadMoreComplete(boolean isRefresh, List<News> data) {
        if (!isFinishing()) {
            mAdapter.notifyDataSetChanged();
            if (isRefresh) {//刷新完成
                refreshSuccess();
            }
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void loadMoreFail(boolean isRefresh) {
        if (!isFinishing()) {
            // Even a failed refresh has to stop the spinner and re-enable load more.
            if (isRefresh) {//刷新完成
                refreshSuccess();
            }
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            if (AppUtils.isNetwork(mContext)) {
                tv_empty.setText(getString(R.string.search_error_hint));
            } else {
                tv_empty.setText(getString(R.string.search_error_hint2));
            }
            iv_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新完成后调用
     */
    public void refreshSuccess() {
        // Stops the spinner and re-enables load more. Each of the three presenter callbacks calls
        // this when isRefresh is true.
        recyclerView.setRefreshing(false);
        recyclerView.setLoadMoreEnabled(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position is mapped through RecycleViewUtil.getILayoutPosition. The mapped
        // value is used both to index the adapter data and for notifyItemChanged.
        position = RecycleViewUtil.getILayoutPosition(position);
        StarLog.e(TAG, "position=" + position);
        News news = (News) mAdapter.getData().get(position);
        // Items of type 7 do nothing on click.
        if (news.getItemType() != 7) {
            //跳转详情
            JumpMethod.jumpToNewsOrVideoDetail(mContext, news);
            // Only an unread item (reading_record 0) is updated. It is set to 1, the presenter is
            // told, and the row is redrawn, so a second click does not report it again.
            if (news.reading_record == 0) {//未读
                news.isSelect = true;
                news.reading_record = 1;
                mvpPresenter.setNewsReadStatus(news);
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Nothing is requested unless the footer's canLoadMore() allows it. The footer shows
        // LOADING before the request, and the request is sent even after the no-network toast.
        if (mLoadMoreFooterView.canLoadMore()) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (!AppUtils.isNetwork(mContext)) {
                DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY());
            }
            StarLog.d(TAG, "下拉加载更多中......");
            mvpPresenter.loadMoreData();
        }
    }

    @Override
    public void onRefresh() {
        // The refresh still goes to the presenter with no network, so its fail callback can end
        // the refreshing state.
        if (!AppUtils.isNetwork(mContext)) {//没有网络
            DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY());
        }
        if (mvpPresenter != null)
            mvpPresenter.refreshData();
    }


    /**
     * Gives the list's top edge relative to the top of the visible window frame, and the toasts
     * use it as their vertical offset. For example, the list at window y 300 with the frame top at
     * 75 returns 225. mContext is used here as an Activity.
     */
    protected int getY() {
        int[] location = new int[2];
        recyclerView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        int x = location[0];
        int y = location[1];
        StarLog.e(TAG, "坐标位置=" + y + "-=" + recyclerView.getTop());
        Rect outRect2 = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect2);
        StarLog.e(TAG, "状态栏-方法3:" + outRect2.top);
        return y - outRect2.top;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The deletion toast appears once, on the first resume after delNewsHint.
        if (delNewsFlag) {
            DMG.showSepcialToast(getString(R.string.tv_81), 0, getY());
            delNewsFlag = false;
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the view hierarchy is torn down.
        mvpPresenter.onDestroy();
        super.onDestroyView();
    }

    /**
     * 用于删除新闻时判断是否显示已删除
     */
    @Override
    public void delNewsHint() {
        delNewsFlag = true;
    }

    /**
     * 滚动到顶部并开始刷新
     */
    @Override
    public void refresh() {
        // Starts the spinner, then scrolls back to the first row.
        recyclerView.setRefreshing(true);
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * 新闻列表item 不喜欢
     *
     * @param news
     * @param moreBtnView
     * @param position
     */
    @Override
    public void dislike(final News news, final View moreBtnView, final int position) {
        // The popup is built and measured only once; its click handler is set on every call, for
        // the news and the position of this call.
        if (mMorePopupWindow == null) {
            // 更多按钮弹出窗
            final View content = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_more, null, false);

            mMorePopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // PopupWindow only dismisses on outside touches when it has a background drawable.
            mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mMorePopupWindow.setOutsideTouchable(true);
            mMorePopupWindow.setTouchable(true);

            // Measuring with UNSPECIFIED gives the content's natural size before it is shown. The
            // offsets in showAsDropDown need this size.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mShowMorePopupWindowWidth = content.getMeasuredWidth();
            mShowMorePopupWindowHeight = content.getMeasuredHeight();
        }

            // The listener is replaced on every call, so it always acts on the news and position
            // passed to the latest dislike.
            TextView like = (TextView) mMorePopupWindow.getContentView().findViewById(R.id.like);
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//不喜欢
                    // When loginVerify fails, the popup stays open and the presenter is not
                    // called.
                    if (UserManager.getInstance().loginVerify(mContext)) {
                        mMorePopupWindow.dismiss();
                        int position0 = RecycleViewUtil.getILayoutPosition(position);
                        StarLog.e(TAG, "position=" + position0);
                        mvpPresenter.dislikeNews(news, position0, true);
                    }
                }
            });


        // A second tap on the more button while the popup is open closes it.
        if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        } else {
            int heightMoreBtnView = moreBtnView.getHeight();
            // The x offset lines up the right edges of the popup and the button: a popup 300 wide
            // and a button 60 wide give -240. The y offset centers the popup on the button: a
            // popup 120 high and a button 40 high give -80 from the button's bottom.
            mMorePopupWindow.showAsDropDown(moreBtnView, -mShowMorePopupWindowWidth + moreBtnView.getWidth(), -(mShowMorePopupWindowHeight + heightMoreBtnView) / 2);
        }
    }


    @Override
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 不喜欢新闻
     */
    public void dislikeNews(String newsId, boolean isHint) {
        // Goes to the presenter overload that takes only an id and a hint flag.
        mvpPresenter.dislikeNews(newsId, isHint);
    }

    public void updateFirstVisible() {
        StarLog.e(TAG, "更新数据=");
        // Resets the inherited mIsFirstVisible flag.
        mIsFirstVisible = true;
    }
}
