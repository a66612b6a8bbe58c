/*
 * Searches topics by keyword and collects the CommunityHotBean pages into one list that the view
 * receives with each callback. refreshData resets paging and marks the next reply as a
 * replacement, and loadMoreData marks it as an append. The reply handler then clears or extends
 * the list and calls loadMoreComplete, loadMoreEnd or loadMoreFail. Each returned item has its
 * style type set to 1 before it is added.
 */
package com.garnoza.county.search.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.community.bean.CommunityBase;
import com.garnoza.county.community.bean.CommunityHotBean;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.search.listener.ISearchTopicView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged topic search. It works like the server search; pages start at 1.
 */
public class SearchTopicPresenter extends BasePresenter<ISearchTopicView> {

    private Activity context;
    private IHomeModel iHomeModel;
    private int pageIndex = 1; //起始页
    private int pageSize = 15; //每页数量
    private String keyWord;
    /**
     * Refresh mode of the request in flight; the handlers read it when the reply arrives and set
     * it back to false.
     */
    private boolean isRefresh ;
    private List<CommunityHotBean> data ;

    public SearchTopicPresenter(Activity context, ISearchTopicView mvpView) {
        super(mvpView);
        this.isRefresh = false;
        this.data = new ArrayList<>();
        this.context = context;
        iHomeModel = new HomeModelImpl();
    }

    /**
     * 下拉刷新
     */
    public void refreshData() {
        this.pageIndex = 1;
        this.isRefresh = true;
        loadData();
    }

    private void loadData() {
        // An empty keyword sends no request, so refreshData or loadMoreData called before
        // searchContent does nothing.
        if(!TextUtils.isEmpty(keyWord)){
            iHomeModel.getSearchTopicList(context, keyWord,pageIndex,pageSize,new ResListener<CommunityBase>(){
                @Override
                public void onSuccess(CommunityBase o) {
                    if (!isFinishing(context)) {
                        if (o != null && o.data != null) {
                            List<CommunityHotBean> lists = o.data;
                            if (isRefresh) {
                                data.clear();
                            }
                            if (lists != null && lists.size() > 0) {
                                pageIndex++;
                                for (CommunityHotBean hotBean : lists) {
                                    // Style type 1 is set on the fetched objects themselves before
                                    // they join data.
                                    hotBean.setStyleType(1);
                                }
                                data.addAll(lists);
                                mvpView.loadMoreComplete(isRefresh, data);
                            } else {
                                // An empty first page still calls loadMoreComplete with the
                                // now-cleared list, so the view gets no results rather than an
                                // end-of-list state.
                                if (isRefresh) {
                                    mvpView.loadMoreComplete(isRefresh, data);
                                } else {
                                    //没有数据了
                                    mvpView.loadMoreEnd(isRefresh, data);
                                }
                            }
                            isRefresh = false;
                        } else {
                            // A null body or null data is reported as a failure with an empty
                            // message, which keeps the current rows and page.
                            errorContent("");
                        }
                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    if (!isFinishing(context)) {
                        mvpView.loadMoreFail(isRefresh);
                        isRefresh = false;
                    }
                }
            });
        }
    }

    /**
     *上拉加载
     */
    public void loadMoreData(){
        this.isRefresh = false;
        loadData();
    }

    public List<CommunityHotBean> getData(){
        return data;
    }

    /**
     * 搜索内容
     * @param keyWord
     */
    public void searchContent(String keyWord){
        this.keyWord = keyWord;
        refreshData();
    }

    public String getKeyWord(){
        return keyWord;
    }

}
