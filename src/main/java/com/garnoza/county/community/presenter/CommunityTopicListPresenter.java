/*
 * Loads topic lists for the view through the model. getHotData fetches followed topics, puts a
 * type-1 marker item first when there are any, and hands them over with setHistoryData(true, ...).
 * It then always goes on to page 1 of the general topic list, which gets a type-2 marker and is
 * handed over with setHistoryData(false, ...). Separately, refreshData and loadMoreData page a
 * keyword search into the shared datas list. Each search request ends in loadMoreComplete, whether
 * it succeeds or fails.
 */
package com.garnoza.county.community.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.community.bean.Community;
import com.garnoza.county.community.bean.CommunityTop;
import com.garnoza.county.community.listener.CommunityTopicListListener;
import com.garnoza.county.community.mode.CommunityTopicListModel;
import com.garnoza.county.community.mode.ICommunityTopicListModel;
import com.garnoza.county.net.listener.ResListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describ 话题列表
 */

public class CommunityTopicListPresenter extends BasePresenter<CommunityTopicListListener> {
    /**
     * pageIndex and pageSize page the topic search; isRefresh tells the view whether a result
     * replaces or extends the list.
     */
    private int pageIndex = 0;
    /**
     * Each search request asks for a fixed 15 topics.
     */
    private int pageSize = 15;
    private boolean isRefresh = false;
    /**
     * The view receives this same list instance in loadMoreComplete and through getDatas, so it
     * sees every clear and append made here.
     */
    private List<Community> datas = new ArrayList<>();
    private CommunityTopicListModel model;

    public CommunityTopicListPresenter(CommunityTopicListListener object) {
        super(object);
        model = new ICommunityTopicListModel();
    }


    /**
     * 热点
     */
    public void getHotData(){
        // The general list loads whether the followed-topic request fails or succeeds, because
        // both callbacks end by requesting page 1.
        model.setFollowTopicListData(new ResListener<CommunityTop>() {
            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                setMoreTopicData(1);
            }

            @Override
            public void onSuccess(CommunityTop communityTopBean) {
                super.onSuccess(communityTopBean);
                if (communityTopBean != null && communityTopBean.getData() != null) {
                    List<Community> dataBeanList = communityTopBean.getData();
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        // The marker is added only when there are followed topics, so 3 topics
                        // become 4 entries with the marker at index 0. The list from the response
                        // is changed in place.
                        Community dataBean = new Community();
                        dataBean.type = 1;
                        dataBeanList.add(0, dataBean);
                    }
                    // An empty followed list is still passed on, without a marker.
                    if (mvpView != null) {
                        mvpView.setHistoryData(true, dataBeanList);
                    }
                }
                // Runs even when the response carries no data, so page 1 is always requested after
                // a reply.
                setMoreTopicData(1);
            }
        });
    }


    /**
     * 分页加载话题列表
     */
    public void setMoreTopicData(final int page){
        model.setTopicListData(page, new ResListener<CommunityTop>() {
            @Override
            public void onSuccess(CommunityTop communityTopBean) {
                super.onSuccess(communityTopBean);
                if (communityTopBean != null && communityTopBean.getData() != null) {
                    List<Community> dataBeanList = communityTopBean.getData();
                    // Only page 1 gets the type-2 marker, and it gets it even when the page is
                    // empty, which leaves a one-item list.
                    if (page == 1) {
                        Community dataBean = new Community();
                        dataBean.type = 2;
                        dataBeanList.add(0, dataBean);
                    }
                    if (mvpView != null) {
                        mvpView.setHistoryData(false, dataBeanList);
                    }
                }
            }
        });
    }

    public void refreshData(String networkKey){
        // A refresh restarts the search at page 1. pageIndex starts at 0, so a loadMoreData call
        // made before any refresh asks for page 0.
        pageIndex = 1;
        isRefresh = true;
        loadData(networkKey);
    }

    public void loadMoreData(String networkKey){
        // Loading more keeps the current pageIndex, which the last successful non-empty page
        // already advanced.
        isRefresh = false;
        loadData(networkKey);
    }

    private void loadData(String networkKey){
        // The callback reads isRefresh when the response arrives, so it reflects whichever of
        // refreshData or loadMoreData was called last.
        model.setSearchTopicListData(networkKey, pageIndex, pageSize, new ResListener<CommunityTop>() {
            @Override
            public void onSuccess(CommunityTop communityTop) {
                super.onSuccess(communityTop);
                if (communityTop != null && communityTop.getData() != null) {
                    List<Community> resultList = communityTop.getData();
                    // A refresh replaces the list and a later page extends it; the next page is
                    // asked for only once this one brought topics.
                    if (isRefresh) {
                        datas.clear();
                    }
                    // For example, a refresh that returns 15 topics moves pageIndex from 1 to 2
                    // and leaves 15 items in datas. An empty page leaves pageIndex where it is, so
                    // the same page is asked for again next time.
                    if (resultList.size() > 0) {
                        pageIndex++;
                    }
                    datas.addAll(resultList);
                    mvpView.loadMoreComplete(isRefresh,datas);
                }else {
                    // With no data, the list is not cleared even on a refresh, and the view gets
                    // the old items back.
                    mvpView.loadMoreComplete(isRefresh,datas);
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                // A failed request also returns the unchanged list, so the view only needs to stop
                // its loading state.
                mvpView.loadMoreComplete(isRefresh,datas);
            }
        });
    }


    /**
     * Returns the live list rather than a copy.
     */
    public List<Community>  getDatas() {
        return datas;
    }
}
