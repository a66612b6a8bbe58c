/*
 * Runs a paged keyword search for ServerBean entries and gathers the pages into one list shared
 * with the view. searchContent stores the keyword and calls refreshData, which restarts at page 1.
 * loadMoreData asks for the page after the last non-empty one. Each response is either appended
 * or, for a refresh, replaces the list, and the view is told to complete, end or fail.
 */
package com.garnoza.county.search.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.search.listener.ISearchServerView;
import com.garnoza.county.server.bean.ServerBean;
import com.garnoza.county.server.bean.ServerModel2;

import java.util.ArrayList;
import java.util.List;

public class SearchServerPresenter extends BasePresenter<ISearchServerView> {

    private Activity context;
    private IHomeModel iHomeModel;
    private int pageIndex = 1; //起始页
    private int pageSize = 15; //每页数量
    private String keyWord;
    /**
     * True while the pending load is a refresh. It is read when the response arrives and reset
     * afterwards, so the latest refreshData or loadMoreData call decides how the reply is handled.
     */
    private boolean isRefresh ;
    private List<ServerBean> data ;

    public SearchServerPresenter(Activity context, ISearchServerView mvpView) {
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
        // With no keyword set, nothing is sent and the view gets no callback.
        if(!TextUtils.isEmpty(keyWord)){
            iHomeModel.getSearchServerList(context, keyWord,pageIndex,pageSize,new ResListener<ServerModel2>(){
                @Override
                public void onSuccess(ServerModel2 o) {
                    if (!isFinishing(context)) {
                        if (o != null && o.data != null) {
                            List<ServerBean> lists = o.data;
                            // The list is cleared only once data has arrived, so a failed refresh
                            // keeps the previous rows on screen.
                            if (isRefresh) {
                                data.clear();
                            }
                            if (lists != null && lists.size() > 0) {
                                // Advances only on a non-empty page: page 1 with 15 rows moves
                                // pageIndex to 2, while an empty reply leaves it unchanged for the
                                // next attempt.
                                pageIndex++;
                                data.addAll(lists);
                                mvpView.loadMoreComplete(isRefresh, data);
                            } else {
                                if (isRefresh) {
                                    mvpView.loadMoreComplete(isRefresh, data);
                                } else {
                                    //没有数据了
                                    mvpView.loadMoreEnd(isRefresh, data);
                                }
                            }
                            isRefresh = false;
                        } else {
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

    public List<ServerBean> getData(){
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
