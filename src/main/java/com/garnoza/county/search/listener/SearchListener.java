/*
 * Receives search suggestion results and the stored search history entries for display.
 */
package com.garnoza.county.search.listener;

import com.garnoza.county.home.bean.SearchHistoryBean;
import com.garnoza.county.search.bean.SearchModel;

import java.util.List;

public interface SearchListener {

    void loadMoreComplete(List<SearchModel.Result> data);
    void setHistoryData(List<SearchHistoryBean> data);
}
