/*
 * A news list fragment for one channel. newInstance stores the Channel in the arguments,
 * NewsListPresenter loads the data, and this class reacts to its INewsListView callbacks. A hidden
 * header row above the list shows the refresh count for two seconds after each refresh.
 * refreshNewList and refreshSuccess share refreshFlag, so only refreshes started through
 * refreshNewList post an end-of-refresh event on EventBus.
 */
package com.garnoza.county.home.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.home.listener.INewsListView;
import com.garnoza.county.home.presenter.NewsListPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 新闻列表二级页面
 */
public class NewsListFragment extends BaseNewsFragment<NewsListPresenter> implements
        INewsListView {

    private static final String TAG = NewsListFragment.class.getSimpleName();

    /**
     * Set by refreshNewList and cleared by refreshSuccess. It marks a refresh whose end must be
     * reported on EventBus.
     */
    private boolean refreshFlag;

    private View refreshView;
    private TextView tv_news_refresh_count;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_newsllist, null);
    }


    public static NewsListFragment newInstance(Channel column_id) {
        NewsListFragment newsListFragment = new NewsListFragment();
        Bundle b = new Bundle();
        b.putSerializable("Channel", column_id);
        newsListFragment.setArguments(b);
        return newsListFragment;
    }

    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter(getActivity(), this);
    }

    @Override
    protected void initView() {
        super.initView();
        refreshView = LayoutInflater.from(mContext).inflate
                (R.layout.item_newslist_refresh2, null);
        refreshView.setVisibility(View.GONE);
        tv_news_refresh_count = (TextView) refreshView.findViewById(R.id
                .tv_news_refresh_count);
        // The count header stays hidden until refreshHint makes it visible.
        recyclerView.addHeaderView(refreshView);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // A presenter whose view reference is null is replaced before the refresh starts.
        if (mvpPresenter.mvpView == null) {
            mvpPresenter = createPresenter();
        }
        //至此fragment被创建，加载数据开始刷新
        recyclerView.setRefreshing(true);
    }

    /**
     * Scrolls to the top and shows the refresh spinner. Because refreshFlag is set, the next
     * refreshSuccess posts e_message_home_refresh_end.
     */
    public void refreshNewList() {
        refreshFlag = true;
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setRefreshing(true);
    }

    @Override
    public void refreshHint(int refreshCount) {
        refreshView.setVisibility(View.VISIBLE);
        // A positive count is formatted into news_refresh3, while zero or a negative count shows
        // news_refresh4.
        if (refreshCount > 0) {
            tv_news_refresh_count.setText(getString(R.string.news_refresh3, String
                    .valueOf(refreshCount)));
        } else {
            tv_news_refresh_count.setText(getString(R.string.news_refresh4));
        }
        // refresh_runnable hides the header again after 2000 ms. Each call posts a new runnable.
        refreshView.postDelayed(refresh_runnable, 2000);
    }


    private Runnable refresh_runnable = new Runnable() {
        @Override
        public void run() {
            refreshView.setVisibility(View.GONE);
        }
    };

    @Override
    public void refreshSuccess() {
        recyclerView.setRefreshing(false);
        // Load-more is only enabled after a refresh succeeds.
        recyclerView.setLoadMoreEnabled(true);
        if (refreshFlag) {
            EventBus.getDefault().post(new EventAction(null,
                    "e_message_home_refresh_end"));
            refreshFlag = false;
        }
    }
}
