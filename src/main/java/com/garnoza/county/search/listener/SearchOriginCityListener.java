/*
 * Callbacks for city search: paged results flagged as a refresh or not, a failed load, and the
 * saved history strings, which SearchOriginCityPresenter caps at ten.
 */
package com.garnoza.county.search.listener;

import com.garnoza.county.home.bean.CitySearchBean;

import java.util.List;

public interface SearchOriginCityListener {
    void loadMoreComplete(boolean isRefresh, List<CitySearchBean> data);

    void loadMoreEnd(boolean isRefresh, List<CitySearchBean> data);

    void loadMoreFail(boolean isRefresh);

    void setHistoryData(List<String> data);
}
