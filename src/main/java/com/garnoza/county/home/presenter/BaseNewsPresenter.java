/*
 * Holds the shared state for paged news lists: the channel, page index and size, a refresh flag
 * and the in-memory list of items shown by the view. refreshData() and loadMoreData() only set the
 * flag and call the subclass's loadData(), which reads the flag to choose the page; the response
 * handler resets it. Removing an item updates the list and redraws the adapter. When a hint is
 * requested, removal also shows the hint and reports the removal to the server for a logged-in
 * user.
 */
package com.garnoza.county.home.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.listener.IBaseNewsView;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.user.bean.manage.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻的presenter
 */
public abstract class BaseNewsPresenter<N extends IBaseNewsView> extends BasePresenter<N> {
    protected IHomeModel iHomeModel;
    protected Activity context;
    protected Channel channel;
    /**
     * Next page to request; starts at 1, and subclasses advance it as pages arrive.
     */
    protected int pageIndex = 1;
    protected int pageSize = 15;
    /**
     * Set just before each load, and read by loadData() and its response handlers to tell a
     * refresh from a load-more.
     */
    protected boolean isRefresh = false;
    /**
     * The one list instance handed to the view; setData() refills it in place rather than
     * replacing it.
     */
    protected List<News> data = new ArrayList<>();

    public BaseNewsPresenter(Activity context, N mvpView) {
        super(mvpView);
        this.context = context;
        iHomeModel = new HomeModelImpl();
    }

    public void refreshData() {
        isRefresh = true;
        loadData();
    }

    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }


    /**
     * 删除
     *
     * @param newsId 删除的新闻id
     * @param isHint 是否显示提示
     */
    public void dislikeNews(String newsId, boolean isHint) {
        // Only the first item with a matching news_id is removed; a null or empty id does nothing.
        if (!TextUtils.isEmpty(newsId)) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                News news = data.get(i);
                if (newsId.equals(news.news_id)) {
                    dislikeNews(news, i, isHint);
                    return;
                }
            }
        }
    }

    /**
     * 删除
     *
     * @param news   删除的新闻
     * @param index  删除的新闻的位置
     * @param isHint 是否显示提示
     */
    public void dislikeNews(News news, int index, boolean isHint) {
        // The index is not checked against news, so it must be that item's position in data; an
        // index at or past the end is ignored.
        if (data != null && data.size() > 0) {
            if (index < data.size()) {
                data.remove(index);
                if (mvpView != null) {
                    mvpView.refreshAdapter();
                }

                if (isHint) {
                    if (mvpView != null) {
                        mvpView.delNewsHint();
                    }

                    // The server is told only for a logged-in user and only when isHint is true,
                    // while the local removal happens either way.
                    if (UserManager.getInstance().isLogin()) {
                        iHomeModel.setDelLikeData(news.news_id, UserManager.getInstance().getUserId(), "1", null);
                    }
                }
            }
        }
    }

    /**
     * 新闻已读状态
     *
     * @param news
     */
    public void setNewsReadStatus(News news) {
        // Override
    }


    /**
     * Subclasses fetch a page here, using isRefresh to pick page 1 or pageIndex.
     */
    protected abstract void loadData();

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Returns the live list, so changes made through it show up in the presenter.
     */
    public List<News> getData() {
        return data;
    }


    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Copies the given items into the existing list, so holders of getData() see the new contents;
     * the argument must not be null.
     */
    public void setData(List<News> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * Empty hook for subclasses to release resources.
     */
    public void onDestroy() {
    }


}
