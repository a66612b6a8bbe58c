/*
 * Callbacks for paged city search: a page arrives as complete or end, a failure carries only the
 * flag, and history comes separately.
 */
package com.garnoza.county.home.listener;

import com.garnoza.county.home.bean.CitySearchBean;
import com.garnoza.county.home.bean.SearchHistoryBean;

import java.util.List;

public interface CitySearchListener {
    void loadMoreComplete(boolean time, List<CitySearchBean> list);

    void loadMoreEnd(boolean time, List<CitySearchBean> list);

    void loadMoreFail(boolean time);

    void setHistoryData(List<SearchHistoryBean> data);

}
