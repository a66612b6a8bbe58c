/*
 * Pages through news search results for a keyword and keeps every loaded page in one list, which
 * is handed to the view after each load. searchContent sets the keyword and starts a refresh,
 * while loadMoreData asks for the next page. Both share pageIndex and isRefresh, and loadData
 * reads these only when the response arrives.
 */
package com.garnoza.county.search.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.home.bean.News;
import com.garnoza.county.home.bean.NewsModel;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.search.listener.ISearchContentView;

import java.util.ArrayList;
import java.util.List;

public class SearchContentPresenter extends BasePresenter<ISearchContentView> {

    private IHomeModel iHomeModel;
    /**
     * Next page to request; it starts at 1 and advances only after a page returns items.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private boolean isRefresh = false;
    /**
     * Accumulated results; the same list object is passed to the view and returned by getData, so
     * changes here show through both.
     */
    private List<News> data = new ArrayList<>();
    private Activity context;
    private String keyWord;
    private int searchType;

    public SearchContentPresenter(Activity context, ISearchContentView mvpView) {
        super(mvpView);
        this.context = context;
        iHomeModel = new HomeModelImpl();
    }

    public void refreshData() {
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    private void loadData() {
        // With an empty or null keyword, no request is made and the view gets no callback.
        if (!TextUtils.isEmpty(keyWord)) {

            iHomeModel.getSearchContentList(context, keyWord, pageIndex, pageSize, new ResListener<NewsModel>() {
                @Override
                public void onSuccess(NewsModel o) {
                    if (!isFinishing(context)) {
                        if (o != null && o.res != null && o.res.data != null) {
                            List<News> lists = o.res.data;

                            if (isRefresh) {
                                data.clear();
                            }
                            // Example: after a refresh returns 15 items, pageIndex is 2. An empty
                            // page on load more gives loadMoreEnd, while an empty refresh still
                            // gives loadMoreComplete with the cleared list.
                            if (lists != null && lists.size() > 0) {
                                pageIndex++;
                                data.addAll(lists);
                                mvpView.loadMoreComplete(isRefresh, data);
                            } else {
                                //已加载全部
                                if (isRefresh) {
                                    mvpView.loadMoreComplete(isRefresh, data);
                                } else {
                                    mvpView.loadMoreEnd(isRefresh, data);
                                }
                            }
                            isRefresh = false;
                        } else {
                            // A null response, or a missing res or data, is reported as a failure
                            // through the same path as a network error.
                            errorContent("");
                        }
                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    // Callbacks are dropped once the activity is finishing, so the view is not
                    // touched after it goes away.
                    if (!isFinishing(context)) {
                        mvpView.loadMoreFail(isRefresh);
                        isRefresh = false;
                    }
                }
            });
        }
    }

    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }

    public List<News> getData() {
        return data;
    }

    public void searchContent(String keyWord) {
        this.keyWord = keyWord;
        refreshData();
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
