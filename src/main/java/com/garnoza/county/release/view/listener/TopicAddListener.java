/*
 * View callbacks for picking a circle: the history list, then each search page as complete, end or
 * fail. The refresh flag says whether that page replaces or extends the list.
 */
package com.garnoza.county.release.view.listener;

import com.garnoza.county.home.bean.SearchHistoryBean;
import com.garnoza.county.release.view.bean.BeanCircleList;

import java.util.List;

/**
 * 选择圈子：历史和圈子列表，以及搜索结果的分页（boolean 为是否刷新）
 */
public interface TopicAddListener {
    void setHistoryData(List<SearchHistoryBean> historyData);

    void loadMoreComplete(boolean isRefresh, List<BeanCircleList.DataBean> data);

    void loadMoreEnd(boolean isRefresh, List<BeanCircleList.DataBean> data);

    void loadMoreFail(boolean isRefresh);
}
